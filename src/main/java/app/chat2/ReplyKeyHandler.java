/*
 * Key listener on the chat input that lets backspace in an empty field cancel a pending reply. It
 * clears the popup's reply target and hides the reply label, which is the binding's first view.
 */
package app.chat2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.binding.ChatDialogBinding;
import app.login2.ViewExtensionsKt;

public final class ReplyKeyHandler implements View.OnKeyListener {
    public final ChatInputPopup owner;

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // KEYCODE_DEL on an empty input clears the reply target
        if (keyCode == 67) {
            AppCompatEditText input = owner.editText;
            // When editText is null, String.valueOf gives the text "null", length 4, so a missing
            // input never clears the reply.
            if (String.valueOf(input == null ? null : input.getText()).length() == 0) {
                owner.replyTarget = null;
                ChatDialogBinding bottomBinding = owner.bottomBinding;
                TextView tvReply = (TextView) bottomBinding.firstView;
                ViewExtensionsKt.hide(tvReply);
                return true;
            }
        }
        return false;
    }

    public ReplyKeyHandler(ChatInputPopup owner) {
        this.owner = owner;
    }
}
