/*
 * Declares the contract of a chat connection: lifecycle calls (start, pause, stop, connect, reset,
 * release), channel selection, sending and showing chat messages, room and moderation actions, and
 * registration of listeners for messages, system events, users, progress, game failures and
 * connection state. Connection state is exposed as a GlobalEventProducer and the concurrent user
 * count as LiveData.
 */
package app.chat3

import androidx.lifecycle.LiveData
import app.util.media.GlobalEventProducer
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.ConcurrentUsersCountModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo

interface ChatController {
    fun start()
    
    fun pause()
    fun stop()
    
    fun connect()
    
    /**
     * Takes a nullable id, the same type that getChannelId returns.
     */
    fun setChannelId(channelId: String?)
    fun getChannelId(): String?
    
    fun clear2()
    
    fun observeConnected(): GlobalEventProducer<Boolean>
    
    fun getConcurrentUsers(): LiveData<ConcurrentUsersCountModel?>
    
    fun getStreamUrl(): String?
    fun getUserId(): String?
    fun sendCommand(command: String, callback: MessageListener)
    /**
     * Defaults to a non-system message with system set to true; implementations cannot change
     * these defaults, because Kotlin takes an interface's default arguments at the call site.
     */
    fun sendChatMessage(msg: ChatMessageModel, userInfo: ChatUserInfo, isSystem: Boolean = false, system: Boolean = true)
    /**
     * By default the message is non-system and showAlways is true.
     */
    fun showChatMessage(msg: ChatMessageModel, isSystem: Boolean = false, showAlways: Boolean = true)
    fun postChatMessage(msg: ChatMessageModel, isSystem: Boolean = false, system: Boolean = true)
    fun sendAnnouncement(text: String?)
    fun joinRoom(roomId: String)
    fun leaveRoom(roomId: String)
    fun banUser(userId: String)
    fun kickUser(userId: String?)
    fun subscribeTopic(eventType: String, callback: MessageListener)
    fun removeChatListener(callback: MessageListener)
    fun addMessageListener(callback: MessageListener)
    fun removeMessageListener(callback: MessageListener)
    fun addSystemListener(callback: MessageListener)
    fun removeSystemListener(callback: MessageListener)
    fun addUserListener(callback: UserListener)
    fun removeUserListener(callback: UserListener)
    /**
     * The progress and game setters accept null, unlike setConnectionListener.
     */
    fun setProgressListener(callback: ProgressListener?)
    fun setGameListener(callback: GameEventListener?)
    fun setConnectionListener(callback: ConnectionListener)
    fun reset()
    
    fun release()
}
