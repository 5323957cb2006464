/*
 * A clickable span tied to one message that forwards taps to the styler's current listener.
 */
package app.chat.ui

import android.view.View
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/** Passes a tap to the listener's message callback. */
class MessageRowClickListener(
    owner: ChatMessageStyler,
    message: ChatMessageModel
) : ChatMessageStyler.NoUnderlineClickSpan() {
    private val owner = owner
    private val message = message

    override fun onClick(widget: View) {
        // The listener is read at tap time, and a null listener drops the tap.
        owner.listener?.onMessageClick(message)
    }
}
