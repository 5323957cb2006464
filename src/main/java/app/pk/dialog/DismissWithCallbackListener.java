/*
 * Click listener for the two buttons of the rematch dialog. Each one tells the dialog's listener
 * about the choice, if a listener is set, and then dismisses the dialog with state loss allowed.
 */
package app.pk.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissWithCallbackListener implements View.OnClickListener {
    public final int kind;
    public final PkRematchDialog owner;

    @Override
    public final void onClick(View view) {
        // Kind 0 reports a decline. Any other value reports an accept, so an unexpected kind
        // counts as accepting.
        switch (this.kind) {
            case 0:
                PkRematchDialog pkRematchDialog = this.owner;
                int i = PkRematchDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(pkRematchDialog, "this$0");
                // The listener is read through getListener on each click, so a listener set after
                // this object was built is still used; it is notified before dismissal is
                // requested.
                PkRematchDialog.PkRematchListener pkRematchListener = pkRematchDialog.getListener();
                if (pkRematchListener != null) {
                    pkRematchListener.onRematchDeclined();
                }
                pkRematchDialog.dismissAllowingStateLoss();
                return;
            default:
                PkRematchDialog pkRematchDialog2 = this.owner;
                int i2 = PkRematchDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(pkRematchDialog2, "this$0");
                PkRematchDialog.PkRematchListener pkRematchListener2 = pkRematchDialog2.getListener();
                if (pkRematchListener2 != null) {
                    pkRematchListener2.onRematchAccepted();
                }
                pkRematchDialog2.dismissAllowingStateLoss();
                return;
        }
    }

    public DismissWithCallbackListener(PkRematchDialog pkRematchDialog, int i) {
        this.kind = i;
        this.owner = pkRematchDialog;
    }
}
