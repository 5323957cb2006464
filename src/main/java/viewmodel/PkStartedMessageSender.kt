package viewmodel

import app.pk.PKStatistic
import sg.galreno.lib.streaming.model.chat.PKSignalMessage

/**
 * Throws if currentStream is null; a missing pkConfig gives a duration of 0.
 */
fun StreamViewModel.sendPkStartedMessage(state: PKStatistic) {
    chatManager.showChatMessage(
        PKSignalMessage(
            userId = currentUser.userId,
            userName = currentUser.userName,
            displayName = currentUser.displayName,
            userAvatar = currentUser.avatarUrl,
            message = 25,
            slug = currentStream!!.slug,
            duration = pkConfig?.duration ?: 0,
            null,
            pkState = state,
            eventTime = System.currentTimeMillis(),
        )
    )
}
