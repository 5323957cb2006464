/*
 * Click listener that closes the grab-success dialog. The stored kind is never read, so every
 * click does the same thing.
 */
package app.redpacket;

import android.view.View;

public final class FragmentDismissListener
implements View.OnClickListener {
    public final RedPackageGrabSuccessDialog dialog;
    public final int kind;

    public FragmentDismissListener(RedPackageGrabSuccessDialog redPackageGrabSuccessDialog, int n) {
        this.kind = n;
        this.dialog = redPackageGrabSuccessDialog;
    }

    @Override
    public final void onClick(View view) {
        RedPackageGrabSuccessDialog dialog = this.dialog;
        dialog.dismissAllowingStateLoss();
    }
}
