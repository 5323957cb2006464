/*
 * Shows the PK rendering signal in the local chat, built from the current user and the current
 * stream's slug, with no duration or statistics attached.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import sg.galreno.lib.streaming.model.chat.PKSignalMessage

class SendPkRenderingJob(
    private val viewModel: StreamViewModel
) {
    /**
     * Both currentUser and currentStream must be set. A null slug becomes an empty string.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // 99 marks the PK rendering signal
        val message = PKSignalMessage(
            viewModel.currentUser!!.userId,
            viewModel.currentUser!!.userName.orEmpty(),
            viewModel.currentUser!!.displayName.orEmpty(),
            viewModel.currentUser!!.avatarUrl,
            99,
            viewModel.currentStream!!.slug.orEmpty(),
            sendTime = System.currentTimeMillis()
        )
        viewModel.chatManager.showChatMessage(message)
    }
}
