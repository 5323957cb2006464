/*
 * Click handler for the inventory confirmation dialog's buttons. With mode 0 it passes the
 * dialog's inventoryIds to the selection listener, if one is set, and then dismisses the dialog.
 * Any other mode only dismisses it.
 */
package app.inventory.popup;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmInventoryDialog dialog;

    public DialogClickListener(ConfirmInventoryDialog confirmInventoryDialog, int i10) {
        this.mode = i10;
        this.dialog = confirmInventoryDialog;
    }

    @Override
    public final void onClick(View view) {
        int i10 = this.mode;
        DialogFragment dialog = this.dialog;
        switch (i10){
            case 0:
                int i11 = ConfirmInventoryDialog.NONE;
                Intrinsics.checkNotNullParameter((ConfirmInventoryDialog) dialog, "this$0");
                InventorySelectionListener listener = ((ConfirmInventoryDialog) dialog).listener;
                // When no listener is set, the report is skipped, but the dialog still closes.
                if (listener != null) {
                    listener.onInventoryIdsSelected(((ConfirmInventoryDialog) dialog).inventoryIds);
                }
                ((ConfirmInventoryDialog) dialog).dismissAllowingStateLoss();
                return;
        }
        int i12 = ConfirmInventoryDialog.NONE;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // dismissAllowingStateLoss lets the dialog close even after the fragment's state has been
        // saved.
        dialog.dismissAllowingStateLoss();
    }
}
