/*
 * Click handler for SubscribeConfirmationDialog buttons, where phase picks the action. Phases 0
 * and 1 only dismiss the dialog. Any other phase first calls the confirm listener, if one is set,
 * and then dismisses.
 */
package app.dialog3;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener{
    public final int phase;
    public final SubscribeConfirmationDialog form;

    @Override
    public final void onClick(View view) {
        if (phase != 0){
            if (phase != 1){
            SubscribeConfirmationDialog v1 = form;
            Intrinsics.checkNotNullParameter(v1, "this$0");
            SubscribeConfirmationDialog.ConfirmListener confirmListener = v1.getListener();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // Dismissal happens after onConfirm and uses the state-loss variant, so it does not
            // throw once the host's state is saved.
            v1.dismissAllowingStateLoss();
            return;
        }
        DialogFragment this$02 = form;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        this$02.dismissAllowingStateLoss();
        return;
        }
        DialogFragment this$0 = form;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }
    public DialogClickListener(SubscribeConfirmationDialog staff, int i){
        this.form=staff;
        this.phase=i;
    }
}
