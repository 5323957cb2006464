/*
 * Builds a PK signal message from the current user, the current stream's slug, the PK duration and
 * the given statistics. It then shows that message in the local chat instead of sending it to
 * anyone.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import app.pk.PKStatistic
import sg.galreno.lib.streaming.model.chat.PKSignalMessage

class SendPkInitializingJob(
    private val viewModel: StreamViewModel,
    private val payload: PKStatistic
) {
    /**
     * currentUser, currentStream and pkConfig must all be set, or the force unwraps throw before
     * any message is built.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // 29 marks the PK initializing signal
        val message = PKSignalMessage(
            viewModel.currentUser!!.userId,
            viewModel.currentUser!!.userName.orEmpty(),
            viewModel.currentUser!!.displayName.orEmpty(),
            viewModel.currentUser!!.avatarUrl,
            29,
            viewModel.currentStream!!.slug.orEmpty(),
            viewModel.pkConfig!!.duration,
            null,
            payload,
            System.currentTimeMillis()
        )
        // showChatMessage displays the message locally. The invitation job uses sendChatMessage
        // for a remote recipient instead.
        viewModel.chatManager.showChatMessage(message)
    }
}
