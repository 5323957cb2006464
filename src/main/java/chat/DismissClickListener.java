/*
 * Sends clicks from a chat menu dialog to one of three listener callbacks by kind: 0 clears
 * history, 1 deletes, and any other value toggles mute.
 */
package chat;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * Chosen by the caller; every value other than 0 and 1 takes the mute branch.
     */
    public final int kind;
    public final ChatMenuDialog target;

    public DismissClickListener(final ChatMenuDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final ChatMenuDialog dialog = this.target;
                // Each branch dismisses first and then calls the listener if one is set, so the
                // menu closes even when no listener is attached.
                dialog.dismissAllowingStateLoss();
                final ChatMenuListener chatMenuListener = dialog.getListener();
                if (chatMenuListener != null) {
                    chatMenuListener.onClearHistory();
                }
                return;
            }

            case 1: {
                final ChatMenuDialog dialog = this.target;
                dialog.dismissAllowingStateLoss();
                final ChatMenuListener listener2 = dialog.getListener();
                if (listener2 != null) {
                    listener2.onDelete();
                }
                return;
            }

            default: {
                final ChatMenuDialog dialog = this.target;
                dialog.dismissAllowingStateLoss();
                final ChatMenuListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onMuteToggle();
                }
                return;
            }
        }
    }
}
