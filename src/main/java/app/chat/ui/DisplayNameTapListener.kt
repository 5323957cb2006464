package app.chat.ui

import android.view.View
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/** Logs a tap on the display name and passes it to the listener's message callback. */
class DisplayNameTapListener(
    owner: ChatMessageStyler,
    message: ChatMessageModel
) : ChatMessageStyler.NoUnderlineClickSpan() {
    private val owner = owner
    private val message = message

    override fun onClick(widget: View) {
        // Logged on every tap, even when the owner has no listener to notify.
        Logger2.log("displayNameClickable")
        owner.listener?.onMessageClick(message)
    }
}
