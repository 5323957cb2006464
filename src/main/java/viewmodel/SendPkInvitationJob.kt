/*
 * Sends a PK invitation signal for the given slug to the opponent described by the passed config,
 * and marks the view model's own PK config with status 1 before sending.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class SendPkInvitationJob(
    private val viewModel: StreamViewModel,
    private val slug: String,
    private val config: PKConfig
) {
    /**
     * currentUser must be set, or the force unwraps throw. Unlike the other PK jobs, the slug
     * comes from the caller, not the current stream.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // 1 marks the PK invitation signal
        val message = PKSignalMessage(
            viewModel.currentUser!!.userId,
            viewModel.currentUser!!.userName.orEmpty(),
            viewModel.currentUser!!.displayName.orEmpty(),
            viewModel.currentUser!!.avatarUrl,
            1,
            slug,
            sendTime = System.currentTimeMillis()
        )
        // The recipient is built only from the opponent fields of the passed config.
        val chatUserInfo = ChatUserInfo(
            config.opponentUserId,
            config.opponentUserName,
            config.opponentDisplayName,
            config.opponentAvatarUrl
        )
        // The status is written to the view model's pkConfig, not the passed config. If that is
        // null, the status is skipped but the message is still sent.
        viewModel.pkConfig?.pkStatus = 1
        viewModel.chatManager.sendChatMessage(message, chatUserInfo)
    }
}
