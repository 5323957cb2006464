package app.viewer2

import app.chat.ui.ChatMessageListener
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/** Taps on a sender's name in the page's chat open that user's card. */
class ChatClickListener(private val fragment: ViewerFragment) : ChatMessageListener {
    override fun onMessageClick(message: ChatMessageModel?) {
        message ?: return
        fragment.showUserProfile(message.senderUserId, message.senderUserName, message.senderAvatar, "")
    }

    override fun onTagClick(message: ChatMessageModel?) = onMessageClick(message)
}
