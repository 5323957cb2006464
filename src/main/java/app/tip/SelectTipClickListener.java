/*
 * Serves two buttons on the tip amount dialog, chosen by kind: 0 just closes the dialog, and any
 * other kind opens a bottom-sheet picker listing the dialog's talent configs. The picker reports
 * back through a TipAmountSpinnerListener bound to the same dialog. It is shown on the dialog's
 * child fragment manager.
 */
package app.tip;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.knockknock.live.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner;
import sg.galreno.lib.streaming.model.talent.TalentConfigModel;

public final class SelectTipClickListener implements View.OnClickListener {
    /**
     * 0 is the close action; all other values open the picker.
     */
    public final int kind;
    public final TipAmountDialog fragment;

    public SelectTipClickListener(TipAmountDialog fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                TipAmountDialog dialog = this.fragment;
                TipAmountDialog.TippingCompanion tippingCompanion = TipAmountDialog.TippingCompanion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                List serialize;
                TipAmountDialog dialog = this.fragment;
                TipAmountDialog.TippingCompanion tippingCompanion = TipAmountDialog.TippingCompanion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                String title = dialog.getString(R.string.bls_select_tip);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.bls_select_tip)");

                // One sheet entry per talent config
                List<TalentConfigModel> talentConfigs = dialog.talentConfigs;
                // collectionSizeOrDefault presizes the list to the config count, or to 10 when the
                // input is not a Collection.
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(talentConfigs, 10));
                for (TalentConfigModel talentConfig : talentConfigs) {
                    // String.valueOf turns a null name into the text "null"; every entry gets 0 as
                    // its second argument and the same gem icon.
                    items.add(new BottomSheetIconOptionSpinner.BottomSheetModel(String.valueOf(talentConfig.getName()), 0, Integer.valueOf(R.drawable.bls_ic_gem)));
                }
                serialize = (List) items;

                TipAmountSpinnerListener spinnerListener = new TipAmountSpinnerListener(dialog);
                BottomSheetIconOptionSpinner bottomSheet = new BottomSheetIconOptionSpinner();
                Pair<String, Object> pair = new Pair<>("TITLE", title);
                // The picker always opens at position 0, whatever index the dialog currently has
                // selected.
                Pair<String, Object> pair2 = new Pair<>("POSITION", 0);
                Pair<String, Object> pair3 = new Pair<>("ITEMS", CollectionsKt.toMutableList(serialize));
                Bundle args = androidx.core.os.BundleKt.bundleOf(pair, pair2, pair3);

                bottomSheet.setArguments(args);
                bottomSheet.setListener(spinnerListener);

                // Using the child manager ties the picker's lifetime to this dialog, so it goes
                // when the dialog is destroyed.
                FragmentManager fragmentManager = dialog.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                bottomSheet.show(fragmentManager);
                return;
            }
        }
    }
}
