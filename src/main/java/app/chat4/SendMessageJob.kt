package app.chat4

import sg.galreno.lib.streaming.model.request.ChatHistory
import sg.galreno.lib.streaming.model.request.ChatUserInfo

class SendMessageJob(
    private val viewModel: ChatViewModel,
    private val text: String,
    private val history: ChatHistory,
) {
    suspend operator fun invoke() {
        // The chat id and media come from history, but the recipient below is always the view
        // model's current partner.
        val message = viewModel.buildSimpleMessage(
            text = text,
            chatId = history.id,
            url = history.media
        )
        // Recipient fields are passed positionally, so their order must match ChatUserInfo's
        // constructor.
        viewModel.chatManager.sendChatMessage(
            chatMessageBaseModel = message.convertToMessageModel(),
            chatUserInfo = ChatUserInfo(
                viewModel.partnerUserId,
                viewModel.getPartnerUserName(),
                viewModel.getPartnerDisplayName(),
                viewModel.chatSubject
            )

        )
    }
}
