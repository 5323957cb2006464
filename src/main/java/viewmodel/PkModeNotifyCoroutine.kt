/*
 * Builds a PK signal message from the current user and stream and shows it through the chat
 * manager. Both currentUser and currentStream must be set, or the `!!` accesses throw.
 */
package viewmodel

import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

/**
 * PK모드로 변경 메시지
 */
fun StreamViewModel.notifyViewersEnterPkMode(pkConfig: PKConfig) {
    // sendTime records when the message is built.
    val message = PKSignalMessage(
            currentUser!!.userId,
            currentUser!!.userName.orEmpty(),
            currentUser!!.displayName.orEmpty(),
            currentUser!!.avatarUrl,
            status = 50,
            channelId = currentStream!!.slug.orEmpty(),
            pkDuration = pkConfig.duration,
            pkConfig = pkConfig,
            sendTime = System.currentTimeMillis()
    )
    chatManager.showChatMessage(message)
}
