package app.chat4

import sg.galreno.lib.streaming.model.request.ChatHistory
import sg.galreno.lib.streaming.model.request.ChatUserInfo

class SendMessageJob(
    private val viewModel: ChatViewModel,
    private val text: String,
    private val history: ChatHistory,
) {
    suspend operator fun invoke() {
        // The message id comes from history, but the recipient below is always the view model's
        // current partner.
        val message = viewModel.buildSimpleMessage(
            message = text,
            messageId = history.id
        )
        // Recipient fields are passed positionally, so their order must match ChatUserInfo's
        // constructor.
        viewModel.chatManager.sendChatMessage(
            msg = message.convertToMessageModel(),
            userInfo = ChatUserInfo(
                viewModel.partnerUserId,
                viewModel.partnerUserName,
                viewModel.partnerDisplayName,
                viewModel.chatSubject
            )

        )
    }
}
