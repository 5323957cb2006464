/*
 * Click handler for a delete-chat sheet: kind 0 only dismisses, and any other kind calls
 * onConfirmDelete on the listener and then dismisses.
 */
package chat;

import android.view.View;

public final class SheetClickListener implements View.OnClickListener {
    public final int kind;
    public final DeleteChatSheet target;

    public SheetClickListener(final DeleteChatSheet target, int kind) {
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
                final DeleteChatSheet sheet = this.target;
                // A null listener skips confirmation, but the sheet still closes.
                final DeleteChatSheet.DeleteChatListener listener = sheet.getListener();
                if (listener != null) {
                    listener.onConfirmDelete();
                }
                sheet.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
