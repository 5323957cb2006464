/*
 * Handles three click actions on the broadcast screen, chosen by the code passed in with the
 * activity. Each action first passes the clicked view to preventDoubleClick. Code 0 asks the view
 * model's navigator to open a screen, passing 1010. Code 1 flips the activity's selectAll flag and
 * resets the adapter to match. Any other code collects the adapter's selected ids and sends them,
 * with selectAll, to the view model's delete call. It then observes the result with a
 * ResultObserver bound to the activity.
 */
package app.broadcast;

import android.view.View;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.club.launch.BaseViewModel;
import app.observers.ResultObserver;

import kotlin.jvm.internal.Intrinsics;

import util.DimensionUtils;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import sg.galreno.klive.screen.messagescreen.broadcast.BroadcastActivity;

public final class BroadcastClickListener implements View.OnClickListener {
    // 0: open for result, 1: toggle selection mode, otherwise delete the selection
    public final int actionId;
    /**
     * Shared by all three actions and read again on each click, so changes to selectAll or adapter
     * made elsewhere are seen here.
     */
    public final BroadcastActivity activity;

    public BroadcastClickListener(BroadcastActivity broadcastActivity, int i) {
        this.actionId = i;
        this.activity = broadcastActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                BroadcastActivity broadcastActivity = this.activity;
                int i = BroadcastActivity.classInit;
                Intrinsics.checkNotNullParameter(broadcastActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.preventDoubleClick(view);
                BaseViewModel baseViewModel = broadcastActivity.getViewModel();
                Objects.requireNonNull(baseViewModel);
                // 1010 is passed together with the activity as the second argument of the
                // navigator call.
                baseViewModel.getNavigator().openBralaVex(broadcastActivity, 1010);
                return;
            case 1:
                BroadcastActivity broadcastActivity2 = this.activity;
                int i2 = BroadcastActivity.classInit;
                Intrinsics.checkNotNullParameter(broadcastActivity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.preventDoubleClick(view);
                // The new flag goes both to the activity and to the adapter's invertSelection, so
                // the two always agree after a click.
                boolean z = !broadcastActivity2.selectAll;
                broadcastActivity2.selectAll = z;
                BroadcastAdapter broadcastAdapter = broadcastActivity2.adapter;
                // If the adapter does not exist yet, only the activity flag changes.
                if (broadcastAdapter != null) {
                    broadcastAdapter.invertSelection = z;
                    // Clearing the hash drops any rows picked one by one, so every mode switch
                    // starts from an empty selection. notifyDataSetChanged then redraws every row
                    // for the new mode.
                    broadcastAdapter.selectedItemsHash.clear();
                    broadcastAdapter.notifyDataSetChanged();
                }
                return;
            default:
                BroadcastActivity broadcastActivity3 = this.activity;
                int i3 = BroadcastActivity.classInit;
                Intrinsics.checkNotNullParameter(broadcastActivity3, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.preventDoubleClick(view);
                BroadcastAdapter broadcastAdapter4 = broadcastActivity3.adapter;
                List selectedIds;
                if (broadcastAdapter4 == null) {
                    selectedIds = null;
                } else {
                    // Only the map's keys, Integer ids, are sent; its values are not used here.
                    Set<Integer> keys = broadcastAdapter4.selectedItemsHash.keySet();
                    Intrinsics.checkNotNullExpressionValue(keys, "selectedItemsHash.keys");
                    selectedIds = CollectionsKt.toList(keys);
                }
                BroadcastViewModel viewModel = broadcastActivity3.getViewModel();
                boolean z3 = broadcastActivity3.selectAll;
                // A missing adapter yields an empty list instead of null, so deleteBroadcasts
                // always gets a list. With selectAll true and no ids, the call still goes out.
                if (selectedIds == null) {
                    selectedIds = EmptyList.INSTANCE;
                }
                Objects.requireNonNull(viewModel);
                // The result is observed with the activity as owner, so the ResultObserver
                // receives the outcome of the delete.
                viewModel.deleteBroadcasts(z3, selectedIds).observe(broadcastActivity3, new ResultObserver(broadcastActivity3));
                return;
        }
    }
}
