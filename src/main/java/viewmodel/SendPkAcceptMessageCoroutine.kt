/*
 * Sends a PK signal with status 5 from the current user to a target user. The token is the
 * stream's slug, or empty when the slug is null.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.request.ChatUserInfo

/**
 * Requires viewModel.currentUser to be set, since each !! throws otherwise. The sender's user id
 * goes in the type field.
 */
internal fun sendPkAcceptMessage(viewModel: StreamViewModel, streamToken: String, targetUser: ChatUserInfo) {
    viewModel.chatManager.sendChatMessage(
        PKSignalMessage(
            type = viewModel.currentUser!!.userId,
            senderUserName = viewModel.currentUser!!.userName.orEmpty(),
            senderDisplayName = viewModel.currentUser!!.displayName.orEmpty(),
            senderAvatar = viewModel.currentUser!!.avatarUrl,
            status = 5,
            pkToken = streamToken,
            sendTime = System.currentTimeMillis(),
        ),
        targetUser
    )
}

/** Sends the PK accept message to the opponent, with the stream's slug as the PK token. */
class SendPkAcceptMessageCoroutine(
    private val viewModel: StreamViewModel,
    private val slug: String?,
    private val opponent: ChatUserInfo
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the send runs inline.
     */
    override suspend fun invoke(scope: CoroutineScope) = sendPkAcceptMessage(viewModel, slug.orEmpty(), opponent)
}
