/*
 * Click handler for a mute sheet: kind 0 only dismisses, and any other kind reports the requested
 * mute state and then dismisses.
 */
package chat;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final MuteChatSheet target;

    public ToggleClickListener(final MuteChatSheet target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.target;
                sheet.dismissAllowingStateLoss();
                return;
            }

            default: {
                final MuteChatSheet sheet = this.target;
                final MuteChatSheet.MuteChatListener listener = sheet.getListener();
                if (listener != null) {
                    // Passes the inverse of the current state; for example, isMuted() true gives
                    // onConfirmMute(false).
                    listener.onConfirmMute(!sheet.isMuted());
                }
                sheet.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
