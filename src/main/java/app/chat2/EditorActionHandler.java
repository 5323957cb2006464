/*
 * Routes the keyboard's editor action to one of two owners. Each constructor sets kind to match
 * its owner type: 0 for ComposeTextDialog, 1 for ChatInputPopup. onEditorAction casts owner back
 * by kind, so the two fields must always agree.
 */
package app.chat2;

import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object owner;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (kind) {
            case 0: {
                ComposeTextDialog dialog = (ComposeTextDialog) owner;
                // IME action "done"
                if (actionId == 6) {
                    dialog.confirm();
                }
                // Returning false leaves the action unconsumed even after confirming, so the
                // TextView's own handling still runs.
                return false;
            }
            default: {
                ChatInputPopup popup = (ChatInputPopup) owner;
                // IME action "send"
                if (actionId == 4) {
                    ImageButton sendButton = popup.sendButton;
                    if (sendButton != null) {
                        // Sending reuses the send button's click path, and the action counts as
                        // handled even when the button is missing.
                        sendButton.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        }
    }

    public EditorActionHandler(ComposeTextDialog owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public EditorActionHandler(ChatInputPopup owner) {
        this.kind = 1;
        this.owner = owner;
    }
}
