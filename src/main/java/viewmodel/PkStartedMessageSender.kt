/*
 * Shows a PK signal chat message built from the current user, the current stream's slug and the PK
 * config duration, which is 0 when there is no config, stamped with the current time. It throws if
 * currentUser or currentStream is null.
 */
package viewmodel

import app.pk.PKStatistic
import sg.galreno.lib.streaming.model.chat.PKSignalMessage

fun StreamViewModel.sendPkStartedMessage(state: PKStatistic) {
    chatManager.showChatMessage(
        PKSignalMessage(
            type = currentUser!!.userId,
            senderUserName = currentUser!!.userName.orEmpty(),
            senderDisplayName = currentUser!!.displayName.orEmpty(),
            senderAvatar = currentUser!!.avatarUrl,
            status = 25,
            channelId = currentStream!!.slug.orEmpty(),
            pkDuration = pkConfig?.duration ?: 0,
            null,
            pkStatistic = state,
            sendTime = System.currentTimeMillis(),
        )
    )
}
