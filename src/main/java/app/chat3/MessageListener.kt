/*
 * Receives one chat message; the sender info is null when the caller omits it.
 */
package app.chat3

import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo

interface MessageListener {
    fun onMessageReceived(msg: ChatMessageModel, userInfo: ChatUserInfo? = null)
}
