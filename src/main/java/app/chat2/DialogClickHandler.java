/*
 * Handles clicks for an ObsInfoDialog, with the kind fixed at construction choosing the behaviour:
 * 0 dismisses, 1 runs the dialog's action listener and then dismisses, and any other value copies
 * the dialog's content text to the clipboard and leaves the dialog open.
 */
package app.chat2;

import android.content.Context;
import android.view.View;

import app.util.ContextUtils;

public final class DialogClickHandler implements View.OnClickListener {
    public final int kind;
    public final ObsInfoDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 1: {
                ObsInfoDialog.OnActionListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onAction();
                }
                // Dismissal comes after the callback and also runs when no listener is set, so
                // kind 1 always closes the dialog.
                dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                String infoText = dialog.getContent();
                if (infoText != null) {
                    Context context = dialog.getContext();
                    if (context != null) {
                        ContextUtils.INSTANCE.copyToClipboard(context, infoText);
                    }
                }
                return;
            }
        }
    }

    public DialogClickHandler(ObsInfoDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
