/*
 * Handles the two buttons of the invitation dialog. Both branches throttle the clicked view,
 * dismiss the dialog and only then notify its listener if one is set, so every callback runs after
 * dismissal has been requested.
 */
package app.pk.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig;
import app.login2.ViewExtensionsKt;

public final class PkConfirmListener implements View.OnClickListener {
    public final int kind;
    public final PkInvitationDialog owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 (the deny button): the dialog is dismissed before the listener is notified.
            case 0:
                PkInvitationDialog pkInvitationDialog = this.owner;
                int i = PkInvitationDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pkInvitationDialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The generated $default helper applies throttling with its default settings; the
                // trailing 3 is the Kotlin defaults mask marking both optional arguments as
                // defaulted.
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                pkInvitationDialog.dismiss();
                PkInvitationDialog.PkInvitationListener pkInvitationListener = pkInvitationDialog.listener;
                if (pkInvitationListener != null) {
                    // This branch calls onAcceptInvitation, which takes no argument, so no config
                    // is read here.
                    pkInvitationListener.onAcceptInvitation();
                    return;
                }
                return;
            // Other kinds (the accept button) pass the dialog's config to the listener, again
            // after dismissing.
            default:
                PkInvitationDialog pkInvitationDialog2 = this.owner;
                int i2 = PkInvitationDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pkInvitationDialog2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                pkInvitationDialog2.dismiss();
                PkInvitationDialog.PkInvitationListener pkInvitationListener2 = pkInvitationDialog2.listener;
                if (pkInvitationListener2 != null) {
                    // pkConfig is a late-initialized property. If the dialog never set it, this
                    // path throws UninitializedPropertyAccessException instead of passing null.
                    // With no listener, the config is never read and nothing is thrown.
                    PKConfig pKConfig = pkInvitationDialog2.pkConfig;
                    if (pKConfig != null) {
                        // The config stored on the dialog is passed to onDenyInvitation.
                        pkInvitationListener2.onDenyInvitation(pKConfig);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pkConfig");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }

    public PkConfirmListener(PkInvitationDialog pkInvitationDialog, int i) {
        this.kind = i;
        this.owner = pkInvitationDialog;
    }
}
