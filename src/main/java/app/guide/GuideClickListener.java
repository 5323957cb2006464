/*
 * Click handler bound to an InventoryFragment that opens one of two dialogs depending on kind.
 * Kind 0 opens the guide dialog for the fragment's current inventory type and item name. Any other
 * kind gathers the chosen item ids and opens a confirmation dialog whose listener is the fragment.
 */
package app.guide;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.inventory.popup.ConfirmInventoryDialog;
import app.inventory.popup.GuideInventoryDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.model.inventory.InventoryData;

public final class GuideClickListener implements View.OnClickListener {

    public final int kind;
    public final InventoryFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                InventoryFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both values are read from the fragment at click time, so the dialog gets the
                // type and name current when the user taps, not when the listener was built.
                int inventoryType = fragment.inventoryType;
                String extra = fragment.extra;
                GuideInventoryDialog dialog = new GuideInventoryDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_INVENTORY_TYPE", inventoryType);
                bundle.putString("ARG_ITEM_NAME", extra);
                dialog.setArguments(bundle);
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                dialog.showSafely(parentFragmentManager, "GuideDialogFragment");
                return;
            }
            default: {
                InventoryFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList<Integer> ids;
                if (fragment.inventoryType == 0) {
                    // Collect the ids of the selected badges
                    Iterable badges = fragment.selectedBadges;
                    // The capacity hint is the badge count when selectedBadges is a Collection,
                    // else 10; for selected badges with ids 5, 8 and 9 the result is [5, 8, 9] in
                    // iteration order.
                    ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(badges, 10));
                    for (InventoryData data : (Iterable<InventoryData>) badges) {
                        ids.add(Integer.valueOf(data.getId()));
                    }
                } else {
                    // For every other inventory type the fragment's selectedIds list is passed as
                    // is rather than built here.
                    ids = fragment.selectedIds;
                }
                // Throws NullPointerException if selectedIds was null, before any dialog is
                // created.
                Intrinsics.checkNotNullParameter(ids, "ids");
                ConfirmInventoryDialog dialog = new ConfirmInventoryDialog();
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("ARG_INVENTORY_IDS", ids);
                dialog.setArguments(bundle);
                dialog.listener = fragment;
                dialog.show(fragment.getParentFragmentManager(), "GuideDialogFragment");
                return;
            }
        }
    }

    public GuideClickListener(InventoryFragment inventoryFragment, int kind) {
        this.kind = kind;
        this.owner = inventoryFragment;
    }
}
