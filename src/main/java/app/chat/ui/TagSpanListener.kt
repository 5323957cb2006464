package app.chat.ui

import android.view.View
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/** Logs a tap on the tagged display name and passes it to the listener's tag callback. */
class TagSpanListener(
    owner: ChatMessageStyler,
    message: ChatMessageModel
) : ChatMessageStyler.NoUnderlineClickSpan() {
    private val owner = owner
    private val message = message

    override fun onClick(widget: View) {
        Logger2.log("tagDisplayNameClickable")
        // Goes to the tag callback, not the message callback that the display-name spans use.
        owner.listener?.onTagClick(message)
    }
}
