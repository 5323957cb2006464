package app.chat.ui

import android.view.View
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/** Passes a tap to the listener's message callback, then logs it. */
class StyleFollowClickListener(
    owner: ChatMessageStyler,
    message: ChatMessageModel
) : ChatMessageStyler.NoUnderlineClickSpan() {
    private val owner = owner
    private val message = message

    override fun onClick(widget: View) {
        owner.listener?.onMessageClick(message)
        // Logged even when the owner has no listener to notify.
        Logger2.shared.log("styleFollowMessage display name clicked")
    }
}
