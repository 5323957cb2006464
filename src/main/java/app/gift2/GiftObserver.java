/*
 * One Observer class feeds four LiveData streams into a GiftDialog, chosen by the constructor's
 * action value. Action 0 takes the gift-store Result: it toggles the loading spinner and binds the
 * store on success. Action 1 stores the latest user and refreshes the bean total, and action 2
 * stores the level model on success and refreshes the level view. Any other value handles gift
 * selection events. That branch writes the dialog's selectedGift, which GiftClickListener's
 * confirm action later reads, except for surprise gifts, which go straight to selectGift when no
 * PK is pending.
 */
package app.gift2;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import sg.galreno.lib.streaming.model.GiftItemModel;
import sg.galreno.lib.streaming.model.GiftSelectionEventWrapper;
import sg.galreno.lib.streaming.model.GiftStoreModel;
import sg.galreno.lib.streaming.model.MyLevelModel;
import sg.galreno.lib.streaming.model.UserModel;

import app.login2.ViewExtensionsKt;
import app.result.Result;
import app.viewer2.HostScreenView;
import kotlin.jvm.internal.Intrinsics;

// LiveData observers of GiftDialog; the action picks which one runs.
public final class GiftObserver implements Observer {
    public final int action;
    public final GiftDialog fragment;

    public GiftObserver(GiftDialog giftDialog, int i) {
        this.action = i;
        this.fragment = giftDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean canSelect;
        HostScreenView hostScreenView;
        int i = this.action;
        boolean pendingPk = false;
        if (i == 0) {
            GiftDialog giftDialog = this.fragment;
            // The cast assumes this observer is attached only to a Result stream; any other value
            // type would throw ClassCastException.
            Result result = (Result) obj;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            // On success the spinner is hidden before the store is bound, so the content does not
            // appear under the loading overlay.
            if (result instanceof Result.Success) {
                ProgressBar progressBar = (ProgressBar) giftDialog.getBinding().loadingView;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loadingView");
                ViewExtensionsKt.gone(progressBar);
                giftDialog.bindGiftStore((GiftStoreModel) ((Result.Success) result).data);
            } else if (result instanceof Result.Loading) {
                ProgressBar progressBar = (ProgressBar) giftDialog.getBinding().loadingView;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loadingView");
                ViewExtensionsKt.visible(progressBar);
            } else {
                // Errors and any other state only hide the spinner, without rebinding, so whatever
                // store content was bound before stays on screen.
                ProgressBar progressBar = (ProgressBar) giftDialog.getBinding().loadingView;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loadingView");
                ViewExtensionsKt.gone(progressBar);
            }
        } else if (i == 1) {
            GiftDialog giftDialog = this.fragment;
            UserModel userModel = (UserModel) obj;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            // Replaces the dialog's user with whatever the stream emits, null included, and then
            // refreshes the total.
            giftDialog.user = userModel;
            giftDialog.updateTotalBean();
        } else if (i == 2) {
            GiftDialog giftDialog = this.fragment;
            Result result = (Result) obj;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            if (result instanceof Result.Success) {
                // Only a success changes myLevel. Errors, Loading and Idle leave the last level
                // and its view as they were.
                giftDialog.myLevel = (MyLevelModel) ((Result.Success) result).data;
                giftDialog.updateLevelView();
            } else if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                Intrinsics.areEqual(result, Result.Idle.INSTANCE);
            }
        } else {
            GiftDialog giftDialog = this.fragment;
            GiftSelectionEventWrapper giftSelectionEventWrapper = (GiftSelectionEventWrapper) obj;
            int defaultType = GiftDialog.DEFAULT_TYPE;
            Intrinsics.checkNotNullParameter(giftDialog, "this$0");
            // A null event is ignored, and the current selection stays as it is.
            if (giftSelectionEventWrapper != null) {
                int ordinal = giftSelectionEventWrapper.getSelectedGift().getGiftType().ordinal();
                // Comparing ordinals tests the type against SURPRISE_GIFT. Every other type simply
                // becomes the remembered selection at the end.
                if (ordinal == GiftItemModel.GiftType.SURPRISE_GIFT.ordinal()) {
                    // A surprise gift clears the remembered selection, so a later confirm click
                    // finds none and shows the no-gift message.
                    giftDialog.selectedGift = null;
                    GiftItemModel selectedGift = giftSelectionEventWrapper.getSelectedGift();
                    Context requireContext = giftDialog.requireContext();
                    if (requireContext instanceof HostScreenView) {
                        hostScreenView = (HostScreenView) requireContext;
                    } else {
                        hostScreenView = null;
                    }
                    if (hostScreenView != null && hostScreenView.hasPendingPk()) {
                        pendingPk = true;
                    }
                    // The surprise gift goes to selectGift at once unless a PK is pending, in
                    // which case it is dropped. Either way the branch returns before anything is
                    // stored in selectedGift.
                    if (!pendingPk) {
                        canSelect = true;
                    } else {
                        canSelect = false;
                    }
                    if (canSelect) {
                        giftDialog.selectGift(selectedGift);
                        return;
                    }
                    return;
                }
                // Other gift types are only remembered here. selectGift runs for them when
                // GiftClickListener action 0 handles the confirm click.
                giftDialog.selectedGift = giftSelectionEventWrapper.getSelectedGift();
            }
        }
    }
}
