/*
 * Maps a click in the profile menu sheet to one ProfileMenuListener callback chosen by kind: 0
 * calls onCopy, 1 calls onReport, 2 calls onBlock, and every other value calls onSettings. Each
 * branch reads the listener from the sheet at click time and calls its method if one is set. It
 * then dismisses the sheet, so the sheet closes even with no listener attached.
 */
package app.menu;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SheetChoiceClickListener implements View.OnClickListener {
    /**
     * Fixed for each view when the listener is created; a value outside 0 to 2, such as 7, falls
     * through to the settings branch.
     */
    public final int kind;
    public final ProfileMenuDialog sheet;

    public SheetChoiceClickListener(ProfileMenuDialog sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override 
    public final void onClick(View v) {
        int DEFAULT_VALUE;
        ProfileMenuDialog profileMenuDialog;
        
        switch (this.kind) {
            case 0: {
                DEFAULT_VALUE = ProfileMenuDialog.NONE;
                ProfileMenuDialog dialog = this.sheet;
                // Throws NullPointerException immediately if the captured sheet is null.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ProfileMenuListener profileMenuListener = dialog.getListener();
                if (profileMenuListener != null) {
                    profileMenuListener.onCopy();
                    // The callback is invoked while the sheet is still showing; dismissal only
                    // follows it.
                    dialog.dismissAllowingStateLoss();
                    return;
                }

                // Without a listener the click just closes the sheet.
                dialog.dismissAllowingStateLoss();
                return;
            }
        
            // Follows the same steps as case 0: look up the listener, call onReport if present,
            // then dismiss without the state-loss check.
            case 1: {
                DEFAULT_VALUE = ProfileMenuDialog.NONE;
                profileMenuDialog = this.sheet;
                Intrinsics.checkNotNullParameter(profileMenuDialog, "this$0");
                ProfileMenuListener profileMenuListener2 = profileMenuDialog.getListener();

                if (profileMenuListener2 != null) {
                    profileMenuListener2.onReport();
                    profileMenuDialog.dismissAllowingStateLoss();
                    return;
                }

                profileMenuDialog.dismissAllowingStateLoss();
                return;
            }

            case 2: {
                DEFAULT_VALUE = ProfileMenuDialog.NONE;
                profileMenuDialog = this.sheet;
                Intrinsics.checkNotNullParameter(profileMenuDialog, "this$0");
                ProfileMenuListener profileMenuListener3 = profileMenuDialog.getListener();
                if (profileMenuListener3 != null) {
                    profileMenuListener3.onBlock();
                    profileMenuDialog.dismissAllowingStateLoss();
                    return;
                }

                profileMenuDialog.dismissAllowingStateLoss();
                return;
                
            }
            
            // Catch-all branch: any kind other than 0, 1 or 2 ends up calling onSettings.
            default: {
                DEFAULT_VALUE = ProfileMenuDialog.NONE;
                profileMenuDialog = this.sheet;
                Intrinsics.checkNotNullParameter(profileMenuDialog, "this$0");
                ProfileMenuListener profileMenuListener4 = profileMenuDialog.getListener();
                if (profileMenuListener4 != null) {
                    profileMenuListener4.onSettings();
                    profileMenuDialog.dismissAllowingStateLoss();
                    return;
                }

                profileMenuDialog.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
