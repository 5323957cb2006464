/*
 * Handles the two action rows of the home menu sheet: kind 0 calls the sheet listener's onPost,
 * and any other kind calls onGoLive. Either way the sheet is dismissed afterwards, even when no
 * listener is set.
 */
package app.menu;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SheetActionClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeMenuDialog sheet;

    public SheetActionClickListener(HomeMenuDialog sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View it) {
        int DEFAULT_VALUE;
        HomeMenuDialog dialog;
        
        switch (this.kind) {
            case 0: {
                DEFAULT_VALUE = HomeMenuDialog.NONE;
                dialog = this.sheet;
                // Throws NullPointerException at once if the captured sheet is null.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                HomeMenuListener homeMenuListener = dialog.getListener();
                if (homeMenuListener != null) {
                    homeMenuListener.onPost();
                    // dismissAllowingStateLoss lets the dismissal go through after the host has
                    // saved its state, where a plain dismiss would throw IllegalStateException.
                    dialog.dismissAllowingStateLoss();
                    return;
                }

                // With no listener set, the click only closes the sheet.
                dialog.dismissAllowingStateLoss();
                return;
            }
            
            default: {
                DEFAULT_VALUE = HomeMenuDialog.NONE;
                dialog = this.sheet;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                HomeMenuListener homeMenuListener = dialog.getListener();
                if (homeMenuListener != null) {
                    homeMenuListener.onGoLive();
                    dialog.dismissAllowingStateLoss();
                    return;
                }

                dialog.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
