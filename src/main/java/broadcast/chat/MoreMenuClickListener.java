/*
 * Handles clicks on the broadcast chat menu dialog, picked by the type given at construction: 0
 * calls onInfo, 1 calls onClearHistory, and any other value calls onDelete. Each branch first
 * dismisses the dialog and then calls the dialog's listener if one is set. With no listener, the
 * click only closes the dialog.
 */
package broadcast.chat;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MoreMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the menu action. Any value other than 0 and 1 falls to delete.
     */
    public final int type;

    public final BroadcastChatMenuDialog dialog;

    public MoreMenuClickListener(BroadcastChatMenuDialog broadcastChatMenuDialog, int i) {
        this.type = i;
        this.dialog = broadcastChatMenuDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BroadcastChatMenuDialog broadcastChatMenuDialog = this.dialog;
                Intrinsics.checkNotNullParameter(broadcastChatMenuDialog, "this$0");
                // dismissAllowingStateLoss lets the dismiss go through even after the host has
                // saved its state, where a plain dismiss would throw.
                broadcastChatMenuDialog.dismissAllowingStateLoss();
                // The listener is read after dismissal, and a null listener makes the click a
                // dismiss only.
                ChatMenuListener chatMenuListener = broadcastChatMenuDialog.getListener();
                if (chatMenuListener != null) {
                    chatMenuListener.onInfo();
                    return;
                }
                return;
            case 1:
                BroadcastChatMenuDialog broadcastChatMenuDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(broadcastChatMenuDialog2, "this$0");
                broadcastChatMenuDialog2.dismissAllowingStateLoss();
                ChatMenuListener chatMenuListener2 = broadcastChatMenuDialog2.getListener();
                if (chatMenuListener2 != null) {
                    chatMenuListener2.onClearHistory();
                    return;
                }
                return;
            default:
                BroadcastChatMenuDialog broadcastChatMenuDialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(broadcastChatMenuDialog3, "this$0");
                broadcastChatMenuDialog3.dismissAllowingStateLoss();
                ChatMenuListener chatMenuListener3 = broadcastChatMenuDialog3.getListener();
                if (chatMenuListener3 != null) {
                    chatMenuListener3.onDelete();
                    return;
                }
                return;
        }
    }
}
