/*
 * Click listener that closes its owning endpoint-environment dialog with dismissAllowingStateLoss,
 * which, unlike a plain dismiss, does not throw when the dialog's state has already been saved.
 */
package app.dialog2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final EndpointEnvironmentDialog owner;

    @Override
    public final void onClick(View view) {
        // Both branches do the same thing, so any kind value, not just 0, closes the dialog.
        switch (this.kind) {
            case 0:
                EndpointEnvironmentDialog endpointEnvironmentDialog = this.owner;
                Intrinsics.checkNotNullParameter(endpointEnvironmentDialog, "this$0");
                endpointEnvironmentDialog.dismissAllowingStateLoss();
                return;
            default:
                EndpointEnvironmentDialog endpointEnvironmentDialog2 = this.owner;
                Intrinsics.checkNotNullParameter(endpointEnvironmentDialog2, "this$0");
                endpointEnvironmentDialog2.dismissAllowingStateLoss();
                return;
        }
    }

    public DismissClickListener(EndpointEnvironmentDialog endpointEnvironmentDialog, int i) {
        this.kind = i;
        this.owner = endpointEnvironmentDialog;
    }
}
