/*
 * Click handler for a clear-history sheet: kind 0 only dismisses it, and any other kind confirms
 * through the listener and then dismisses.
 */
package chat;

import android.view.View;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final ClearHistorySheet target;

    public BottomSheetClickListener(final ClearHistorySheet target, int kind) {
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
                final ClearHistorySheet sheet = this.target;
                // Here the listener runs before dismissal; with a null listener the sheet is still
                // dismissed.
                final ClearHistorySheet.ClearHistoryListener listener = sheet.getListener();
                if (listener != null) {
                    listener.onConfirmClear();
                }
                sheet.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
