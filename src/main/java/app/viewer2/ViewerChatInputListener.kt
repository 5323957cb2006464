package app.viewer2

import app.chat2.ChatInputPopup
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.model.UserModel
import viewmodel.StreamViewModel

/**
 * The viewer page's (or the host screen's) chat input: a sent line goes to the stream's chat (with the user it replies to),
 * an unsent one is kept for the next time the input opens, and the chat box moves above the keyboard.
 */
class ViewerChatInputListener(private val viewModel: () -> StreamViewModel, private val controls: () -> BlsDrabeVanScreenControllers?) :
    ChatInputPopup.Listener {
    constructor(fragment: ViewerFragment) : this({ fragment.viewModel }, { fragment.screenControllers })

    var draft: String? = null

    /** The popup's send: [text] to the stream's chat, replying to [replyTarget] if set. */
    override fun setReplyTarget(text: String, replyTarget: UserModel?) {
        draft = null
        viewModel().sendMessage(text, replyTarget)
    }

    override fun saveDraft(text: String) {
        draft = text
    }

    override fun setAnchorBounds(anchor: Int, offset: Int, height: Int) {
        controls()?.animateChatViews(offset, height == 0)
    }
}
