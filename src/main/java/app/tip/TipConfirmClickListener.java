/*
 * Handles the two buttons of the tip confirmation dialog: kind 0 closes it, and any other kind
 * sends the tip. Sending needs a selected talent config with a non-null key; without one the click
 * does nothing. The request runs inside a liveData coroutine block, and its result goes to a
 * ResultObserver tied to the dialog's lifecycle.
 */
package app.tip;

import android.view.View;

import app.observers.ResultObserver;

import kotlin.jvm.internal.Intrinsics;


import java.util.Objects;

import sg.galreno.lib.streaming.model.talent.TalentConfigModel;

public final class TipConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final TipConfirmDialog dialog;

    public TipConfirmClickListener(TipConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                TipConfirmDialog confirmDialog = this.dialog;
                int DEFAULT_VALUE = TipConfirmDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                confirmDialog.dismissAllowingStateLoss();
                return;
            }

            default: {
                TipConfirmDialog confirmDialog = this.dialog;
                int DEFAULT_VALUE = TipConfirmDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");

                // The selection and tip target fields are read from the dialog at click time, not
                // when the listener was made.
                TalentConfigModel talentConfig = confirmDialog.selectedTalentConfig;
                if (talentConfig != null) {
                    String key = talentConfig.getKey();
                    if (key != null) {
                        int userId = confirmDialog.tipUserId;
                        int intValue = confirmDialog.tipType;
                        int postId = confirmDialog.tipPostId;
                        // Fetches the view model from the dialog's lazy holder; requireNonNull
                        // then throws NullPointerException if it is null.
                        TipViewModel tipViewModel = (TipViewModel) confirmDialog.viewModel.getValue();
                        // Each click builds a fresh LiveData, so a second tap starts a second
                        // request. The 5000 ms timeout keeps the block running for that long after
                        // the last observer leaves before it is cancelled.
                        Objects.requireNonNull(tipViewModel);

                        // Send the tip and observe the result on this dialog
                        androidx.lifecycle.CoroutineLiveDataKt.liveData(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L, new CreateTippingCoroutine(userId, key, intValue, postId, tipViewModel)).observe(confirmDialog, new ResultObserver(confirmDialog));
                    }
                }
                return;
            }
        }
    }
}
