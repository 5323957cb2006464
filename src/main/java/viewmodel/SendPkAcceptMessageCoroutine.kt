package viewmodel

import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo

/**
 * messageType 5 carries the caller's streamToken as pkToken. The reject message uses 6 and has no
 * token.
 */
internal fun sendPkAcceptMessage(viewModel: StreamViewModel, streamToken: String, targetUser: ChatUserInfo) {
    viewModel.chatManager.sendChatMessage(
        PKSignalMessage(
            senderId = viewModel.currentUser.userId,
            senderUserName = viewModel.currentUser.userName,
            senderDisplayName = viewModel.currentUser.displayName,
            senderAvatarUrl = viewModel.currentUser.avatarUrl,
            messageType = 5,
            pkToken = streamToken,
            timestamp = System.currentTimeMillis(),
        ),
        targetUser
    )
}
