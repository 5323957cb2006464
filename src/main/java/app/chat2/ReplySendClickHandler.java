/*
 * Handles two ChatInputPopup buttons: kind 0 sends the typed text, and any other kind dismisses
 * the popup. Sending trims the input and rejects a blank result with a toast. Otherwise it clears
 * the field, passes the text and current reply target to the popup's listener, and posts an
 * AfterSendAction on the popup container 300 ms later.
 */
package app.chat2;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.knockknock.live.R;

import app.ui.binding.MixedLayoutBinding;
import runnable.PostDelayedRunnable;
import toast.ToastFactory;
import app.login2.ViewExtensionsKt;

import java.lang.ref.WeakReference;

public final class ReplySendClickHandler implements View.OnClickListener {
    public final int kind;
    public final ChatInputPopup owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ChatInputPopup popup = owner;
                AppCompatEditText input = popup.editText;
                CharSequence trimmed;
                Editable text;
                if (input != null && (text = input.getText()) != null) {
                    trimmed = kotlin.text.StringsKt.trim(text);
                } else {
                    trimmed = null;
                }
                // Trimming means input such as three spaces gives an empty message, which takes
                // the blank branch.
                String message = String.valueOf(trimmed);
                if (message.length() == 0) {
                    WeakReference<Context> reference = new WeakReference<>(popup.requireContext());
                    Context context = reference.get();
                    if (context != null) {
                        ((ToastFactory) ToastFactory.Companion.makeText(context,
                                context.getResources().getText(R.string.bls_can_not_send_blank_message), 0)).toast
                                .show();
                    }
                    reference.clear();
                    // The field is emptied so leftover whitespace does not remain in the input.
                    EditText editText = popup.editText;
                    if (editText != null) {
                        editText.setText("");
                    }
                } else {
                    // Guards against repeated taps
                    ViewExtensionsKt.lockClick(v, 500L, null, 2);
                    // The field is cleared before the listener runs; the message captured above is
                    // what gets delivered.
                    EditText editText = popup.editText;
                    if (editText != null) {
                        editText.setText("");
                    }
                    ChatInputPopup.Listener listener = popup.listener;
                    if (listener != null) {
                        listener.setReplyTarget(message, popup.replyTarget);
                    }
                    // The action is stored on popup.removeAction and read back from there, so the
                    // posted runnable wraps the same callback the popup holds.
                    popup.removeAction = new AfterSendAction(popup);
                    MixedLayoutBinding binding = popup.popupBinding;
                    FrameLayout container = (FrameLayout) binding.first;
                    kotlin.jvm.functions.Function0<kotlin.Unit> action = popup.removeAction;
                    container.postDelayed(action != null ? new PostDelayedRunnable(action, 2) : null, 300L);
                }
                return;
            }
            default: {
                // Every kind other than 0 closes the popup without sending anything.
                owner.dismissAllowingStateLoss();
                return;
            }
        }
    }

    public ReplySendClickHandler(ChatInputPopup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
