/*
 * Sends a rematch-request PK signal to the PK opponent via the chat manager. The sender fields
 * come from the current user, and the channel id comes from the current stream's slug.
 */
package viewmodel

import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo

class RematchRequestSender(
    private val viewModel: StreamViewModel
) {

    fun send() {
        // currentUser and currentStream must be set: the !! dereferences throw otherwise, even if
        // no message would be sent.
        val signal = PKSignalMessage(
            type = viewModel.currentUser!!.userId,
            senderUserName = viewModel.currentUser!!.userName.orEmpty(),
            senderDisplayName = viewModel.currentUser!!.displayName.orEmpty(),
            senderAvatar = viewModel.currentUser!!.avatarUrl,
            // rematch request signal
            status = 31,
            channelId = viewModel.currentStream!!.slug.orEmpty(),
            sendTime = System.currentTimeMillis()
        )

        // The message goes only to pkConfig's opponent. A null pkConfig means the signal is
        // silently not sent.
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
