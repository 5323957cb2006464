/*
 * Reacts to the result of a chat server login. A failure notifies connection listeners with the
 * error code, or 1 when none is given, and sets loginState; it retries unless the code is 8.
 * Success sets loginState to 3, notifies listeners, leaves any current room and then calls the
 * owner's pause.
 */
package chat2

import app.logging3.Logger2
import app.tracking.AppUtils
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

internal class LoginCallback(val owner: AgoraChatManager) : ResultCallback<Void> {
    override fun onFailure(error: ErrorInfo?) {
        owner.connectionListeners.forEach { it.onError(error?.errorCode ?: 1) }
        Logger2.tree.log("login to chat server error ${error?.errorCode}")
        // 8: already logged in
        if(error != null && error.errorCode == 8) {
            owner.loginState = 3
        }
        else {
            owner.loginState = 1
            // A blank user id skips the retry and leaves loginState at 1.
            if (AppUtils.isNotBlank(owner.userId)) {
                owner.retryLogin()
            }
        }
    }

    override fun onSuccess(result: Void?) {
        owner.loginState = 3
        Logger2.tree.log("login to chat server success")
        owner.connectionListeners.forEach { it.onConnected() }
        if (owner.roomChannel != null) {
            owner.currentChannelId?.let { owner.leaveRoom(it) }
        }
        // The gift announcements' channel, where every signed-in user hears the big gifts of all streams, with each login.
        owner.pause()
    }
}
