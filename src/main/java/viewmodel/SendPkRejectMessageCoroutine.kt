/*
 * Sends a PK signal with status 6 from the current user to a target user, with no PK token set.
 */
package viewmodel

import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo

/**
 * Throws if viewModel.currentUser is null. Missing user and display names are sent as empty
 * strings.
 */
internal fun sendPKRejectMessage(viewModel: StreamViewModel, targetUser: ChatUserInfo) {
    viewModel.chatManager.sendChatMessage(
        PKSignalMessage(
            type = viewModel.currentUser!!.userId,
            senderUserName = viewModel.currentUser!!.userName.orEmpty(),
            senderDisplayName = viewModel.currentUser!!.displayName.orEmpty(),
            senderAvatar = viewModel.currentUser!!.avatarUrl,
            status = 6,
            sendTime = System.currentTimeMillis(),
        ),
        targetUser
    )
}
