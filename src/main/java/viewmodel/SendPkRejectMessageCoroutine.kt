package viewmodel

import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo

/**
 * Sent to targetUser only. messageType 6 sets this apart from the accept message (5), and no
 * pkToken is attached.
 */
internal fun sendPKRejectMessage(viewModel: StreamViewModel, targetUser: ChatUserInfo) {
    viewModel.chatManager.sendChatMessage(
        PKSignalMessage(
            senderId = viewModel.currentUser.userId,
            senderUserName = viewModel.currentUser.userName,
            senderDisplayName = viewModel.currentUser.displayName,
            senderAvatarUrl = viewModel.currentUser.avatarUrl,
            messageType = 6,
            timestamp = System.currentTimeMillis(),
        ),
        targetUser
    )
}
