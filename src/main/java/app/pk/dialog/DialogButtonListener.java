/*
 * One click listener class serves three buttons of the game-picker dialog, each chosen by the kind
 * passed at construction.
 */
package app.pk.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final PkGamePickerDialog owner;

    @Override
    public final void onClick(View view) {
        // Kind 0 only dismisses. Kind 1 reports a random choice to the dialog's listener and then
        // dismisses; the null check lets the dialog work with no listener set.
        switch (this.kind) {
            case 0:
                PkGamePickerDialog pkGamePickerDialog = this.owner;
                int i = PkGamePickerDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pkGamePickerDialog, "this$0");
                pkGamePickerDialog.dismiss();
                return;
            case 1:
                PkGamePickerDialog pkGamePickerDialog2 = this.owner;
                int i2 = PkGamePickerDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pkGamePickerDialog2, "this$0");
                PkGamePickerDialog.PkGamePickerListener pkGamePickerListener = pkGamePickerDialog2.listener;
                if (pkGamePickerListener != null) {
                    // The listener is called before dismiss is requested, so it runs while the
                    // dialog is still showing.
                    pkGamePickerListener.onRandomSelected();
                }
                pkGamePickerDialog2.dismiss();
                return;
            // Any other kind reports a one-vs-one choice but never dismisses, so the dialog stays
            // open after this click.
            default:
                PkGamePickerDialog pkGamePickerDialog3 = this.owner;
                int i3 = PkGamePickerDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pkGamePickerDialog3, "this$0");
                PkGamePickerDialog.PkGamePickerListener pkGamePickerListener2 = pkGamePickerDialog3.listener;
                if (pkGamePickerListener2 != null) {
                    pkGamePickerListener2.onOneVsOneSelected();
                }
                return;
        }
    }

    public DialogButtonListener(PkGamePickerDialog pkGamePickerDialog, int i) {
        this.kind = i;
        this.owner = pkGamePickerDialog;
    }
}
