/*
 * Click listener that closes the grab-failed dialog. The stored kind is never read, so every click
 * does the same thing.
 */
package app.redpacket;

import android.view.View;

public final class ParentDialogDismissListener
implements View.OnClickListener {
    public final RedPackageGrabFailedDialog dialog;
    public final int kind;

    public ParentDialogDismissListener(RedPackageGrabFailedDialog redPackageGrabFailedDialog, int n) {
        this.kind = n;
        this.dialog = redPackageGrabFailedDialog;
    }

    @Override
    public final void onClick(View view) {
        RedPackageGrabFailedDialog dialog = this.dialog;
        dialog.dismissAllowingStateLoss();
    }
}
