package viewmodel

import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo

class RematchAcceptSender(
    private val viewModel: StreamViewModel
) {

    fun send() {
        // Throws when there is no current stream. The signal is built before the pkConfig check,
        // so this throws even when nothing would be sent.
        val signal = PKSignalMessage(
            senderId = viewModel.currentUser.userId,
            senderName = viewModel.currentUser.userName,
            senderNickname = viewModel.currentUser.displayName,
            senderAvatar = viewModel.currentUser.avatarUrl,
            // rematch accept signal
            signalType = 32,
            streamSlug = viewModel.currentStream!!.slug,
            timestamp = System.currentTimeMillis()
        )

        // With no PK config there is no opponent to address, so the signal is dropped silently.
        viewModel.pkConfig?.let { config ->
            viewModel.chatManager.sendChatMessage(
                signal,
                ChatUserInfo(
                    config.opponentUserId,
                    config.opponentUserName,
                    config.opponentDisplayName,
                    config.opponentAvatarUrl
                )
            )
        }
    }
}
