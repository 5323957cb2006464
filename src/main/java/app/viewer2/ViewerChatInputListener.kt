package app.viewer2

import app.chat2.ChatInputPopup
import sg.galreno.lib.streaming.model.UserModel

/**
 * The viewer page's chat input: a sent line goes to the stream's chat (with the user it replies to),
 * an unsent one is kept for the next time the input opens, and the chat box moves above the keyboard.
 */
class ViewerChatInputListener(private val fragment: ViewerFragment) : ChatInputPopup.Listener {
    var draft: String? = null

    /** The popup's send: [text] to the stream's chat, replying to [replyTarget] if set. */
    override fun setReplyTarget(text: String, replyTarget: UserModel?) {
        draft = null
        fragment.viewModel.sendMessage(text, replyTarget)
    }

    override fun saveDraft(text: String) {
        draft = text
    }

    override fun setAnchorBounds(anchor: Int, offset: Int, height: Int) {
        fragment.screenControllers?.animateChatViews(offset, height == 0)
    }
}
