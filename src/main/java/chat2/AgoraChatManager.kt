/*
 * Wraps one Agora RTM client to run a live room's chat: it logs in, joins a room channel, an
 * announcement channel and any number of cross channels, sends peer and channel messages, and
 * passes incoming messages to lists of registered listeners. SDK callbacks parse each JSON text by
 * its messageType into a model class. Private messages go through dispatchPrivateMessage, and the
 * rest go to the system or announcement listeners. Failed joins and logins schedule Timer retries
 * with a random delay. These retries share the remainingRetries counter and the isRetrying and
 * isShutdown flags, and exhaustedEvent fires when the counter hits zero or the connection reaches
 * state 3. The client must exist, through initRtmClient, before any channel can be created, and
 * after connect tears everything down, login and channels have to be set up again through start,
 * leaveRoom and pause.
 */
package chat2

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat3.ChatController
import app.chat3.ConnectionListener
import app.chat3.GameEventListener
import app.chat3.MessageListener
import app.chat3.ProgressListener
import app.chat3.UserListener
import app.chat4.UiTaskRunnable
import app.config3.BeliveConfig
import app.logging3.Logger2
import app.tracking.AppUtils
import app.util.media.GlobalEventProducer
import app.util.showToast
import com.knockknock.live.R
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.CommandMessageModel
import sg.galreno.lib.streaming.model.chat.ConcurrentUsersCountModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import sg.galreno.lib.streaming.model.chat.MvpMessageModel
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.chat.PokeMessageModel
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel
import sg.galreno.lib.streaming.model.chat.SurpriseGiftMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo

class AgoraChatManager(
    @JvmField val context: Context,
    internal val gson: Gson,
    private val preferences: PreferenceStorage
) : ChatController, KoinComponent {
    /**
     * Created by initRtmClient and then reused. Every send and channel creation uses safe calls on
     * it, so while it is null those operations silently do nothing and no callback runs.
     */
    private var rtmClient: RtmClient? = null
    /**
     * Used by initRtmClient to build the client; the error toast there uses the strong context
     * field instead.
     */
    private val weakContext = WeakReference<Context?>(context)
    /**
     * Set by stop and cleared by leaveRoom; while it is true, scheduleRetry drops new channel and
     * announcement retries.
     */
    private var isShutdown = false
    /**
     * Guards reset so only one login retry chain runs at a time; the retry actions clear it when
     * their timer fires.
     */
    internal var isRetrying = false
    /**
     * Member and user ids are compared with it: a member equal to it is not a regular user, and a
     * userId equal to it is reported as HOST.
     */
    private var streamUrl: String? = null
    internal var userId: String? = null
    internal val concurrentUsers = MutableLiveData<ConcurrentUsersCountModel?>()
    private val exhaustedEvent = GlobalEventProducer<Boolean>()
    internal var currentChannelId: String? = null
    internal var roomChannel: RtmChannel? = null
    private val crossChannels = HashMap<String, RtmChannel>()
    internal val userListeners = mutableListOf<UserListener>()
    private val systemListeners = mutableListOf<MessageListener>()
    /**
     * Room messages that failed to send, keyed by their timeStamp, so two messages with the same
     * timestamp share one slot; all are resent when the connection reports state 3.
     */
    private val channelMessages by lazy { ConcurrentHashMap<Long, ChatMessageModel>() }
    internal val joinedCrossMembers = HashSet<String>()
    /**
     * Keys from channelKey for room channels created by leaveRoom. A key is added when the channel
     * is created, before join succeeds, and showChatMessage and stop only act on channels whose
     * key is found here.
     */
    private val joinedChannelKeys = Collections.synchronizedSet(HashSet<String>())

    private var announcementChannel: RtmChannel? = null
    private val announcementListeners = mutableListOf<UserListener>()
    private val announcementMessageListeners = mutableListOf<MessageListener>()
    /**
     * Announcement counterpart of channelMessages, resent through postChatMessage on state 3.
     */
    private val announcementMessages by lazy { ConcurrentHashMap<Long, ChatMessageModel>() }
    val announcementChannelName = "gift announcement"
    private val chatListeners = mutableListOf<MessageListener>()
    /**
     * Per-peer listeners keyed by username, filled by sendCommand and emptied per key by
     * subscribeTopic; dispatchPrivateMessage looks them up by sender or recipient.
     */
    private val messageListenersByKey: MutableMap<String, MessageListener> = linkedMapOf<String, MessageListener>()
    internal val connectionListeners = mutableListOf<ConnectionListener>()
    private val progressListeners = mutableListOf<ProgressListener>()
    private var loginJob: Job? = null
    /**
     * Holds one of the STATE_ constants. start only logs in from STATE_IDLE or STATE_LOGGED_OUT,
     * and STATE_LOGGED_OUT also stops retryLogin from scheduling a timer.
     */
    internal var loginState = STATE_IDLE
    private val loginTimers = mutableListOf<Timer>()
    private val retryTimers = mutableListOf<Timer>()
    /**
     * Shared budget for login and room channel retries, refilled to 1000 by reset and by a
     * successful room join. At zero, retryLogin and scheduleSubscribeRetry post exhaustedEvent
     * instead of retrying.
     */
    private var remainingRetries: AtomicInteger
    private var announcementReleaseJob: Job? = null
    private val gameEventListeners = mutableListOf<GameEventListener>()

    /**
     * Client creation runs in a GlobalScope coroutine, so rtmClient may still be null right after
     * construction; the later initRtmClient calls in pause, leaveRoom and start cover that case.
     */
    init {
        GlobalScope.launch {
            initRtmClient()
        }
        remainingRetries = AtomicInteger(1000)
    }

    /**
     * Routes one private message. If we sent it, it goes to the listener keyed by the recipient's
     * username; if someone else sent it, it goes to the listener keyed by the sender; if no such
     * sender listener exists, it only bumps the stored unread count. Example: when userId alice
     * sends to bob, the listener under bob receives it. Every chat listener then gets the message
     * with isOwner set.
     */
    internal fun dispatchPrivateMessage(rtmMessage: ChatMessageModel, tempCombinedUsersModel: ChatUserInfo) {
        val isOurMessage = rtmMessage.senderUserName == userId
        if (isOurMessage) {
            messageListenersByKey[tempCombinedUsersModel.username]?.onMessageReceived(rtmMessage)
        } else if (messageListenersByKey.containsKey(rtmMessage.senderUserName)) {
            messageListenersByKey[rtmMessage.senderUserName]?.onMessageReceived(rtmMessage)
        } else {
            // Locked on this manager so two dispatches through it cannot interleave the read and
            // the write of the stored counter.
            synchronized(this) {
                preferences.unReadPrivateMessageCount++
            }
        }
        chatListeners.forEach {
            rtmMessage.isOwner = isOurMessage
            it.onMessageReceived(rtmMessage, tempCombinedUsersModel)
        }
    }

    /**
     * Example: +guest42 and +admin1 are not regular, nor is an id equal to streamUrl; any other id
     * is.
     */
    internal fun isRegularUser(memberId: String) = !memberId.startsWith("+guest") && !memberId.startsWith("+admin") && streamUrl != memberId

    /**
     * Builds a UserModel from the member id, tags it with messageType as channelType and reports
     * it to every user listener together with tempIntentRoomId.
     */
    internal fun notifyCrossMemberJoined(memberId: String, channelId: String, tempIntentRoomId: String, messageType: Int) {
        createUserModel(memberId, channelId).let { user ->
            user.channelType = messageType
            userListeners.forEach { listener ->
                listener.onUserJoined(user, tempIntentRoomId)
            }
        }
    }

    internal fun notifyAnnouncementMessageListeners(chatMessage: ChatMessageModel) {
        announcementMessageListeners.forEach { it.onMessageReceived(chatMessage) }
    }

    internal fun notifySystemMessageListeners(chatMessage: ChatMessageModel) {
        systemListeners.forEach { it.onMessageReceived(chatMessage) }
    }

    /**
     * Joins the announcement channel once. If announcementChannel is already set it returns;
     * otherwise it makes sure the client exists, creates the channel with
     * AnnouncementChannelListener and joins. If rtmClient is still null, announcementChannel stays
     * null and nothing happens.
     */
    override fun pause() {
        if (announcementReleaseJob?.isActive == true) {
            // A release started by clear2 works on the channel it captured, and clear2 has already
            // nulled announcementChannel, so the join below goes ahead while that release finishes.
            Logger2.info("announcement channel release still running")
        }
        if (announcementChannel != null) {
            return
        }
        initRtmClient()
        announcementChannel = rtmClient?.createChannel(announcementChannelName, AnnouncementChannelListener(this))
        announcementChannel?.join(object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                announcementListeners.forEach {
                    it.onReconnected()
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                // An invalid-state error is treated as a lost login: the state goes back to idle,
                // so the start call queued by retryLogin logs in again.
                if (errorInfo.errorCode == INVALID_STATE) {
                    loginState = STATE_IDLE
                    retryLogin()
                    return
                }
                announcementListeners.forEach {
                    // Reports one less than the current counter, though this path does not
                    // decrement it.
                    it.onCountChanged(errorInfo.errorCode, remainingRetries.get() - 1)
                }
                // Random delay from 4000 up to just under 8000 ms; for Math.random() of 0.25 it is
                // 1000 + 4000 = 5000 ms.
                val timeout = (4000 * Math.random()).toLong() + 4000
                announcementListeners.forEach {
                    it.onDisconnected()
                }
                // Goes through scheduleRetry, so nothing is scheduled once stop has set
                // isShutdown.
                scheduleRetry(ChatResetAction(this@AgoraChatManager), timeout, "retrySubscribeToAnnouncementChannel")
            }
        })
    }

    /**
     * A listener already present is not added twice, so it is never notified twice per event.
     */
    override fun addUserListener(listener: UserListener) {
        if (!userListeners.contains(listener)) {
            userListeners.add(listener)
        }
    }

    /**
     * Registers listener under the given key and replaces any earlier listener for it;
     * dispatchPrivateMessage matches these keys against usernames.
     */
    override fun sendCommand(toCommand: String, listener: MessageListener) {
        messageListenersByKey[toCommand] = listener
    }

    /**
     * Sends a private message to the peer named by tempCombinedUsersModel.username. The message
     * shows up locally only through the callbacks below, which call dispatchPrivateMessage.
     */
    override fun sendChatMessage(chatMessage: ChatMessageModel, tempCombinedUsersModel: ChatUserInfo, byExplicitAction: Boolean, addToRetry: Boolean) {
        val message = rtmClient?.createMessage()
        message?.text = gson.toJson(chatMessage)
        rtmClient?.sendMessageToPeer(
                tempCombinedUsersModel.username, message, SendMessageOptions(),
                object : ResultCallback<Void> {
                    override fun onFailure(errorInfo: ErrorInfo) {
                        Logger2.info("Agora | private chat | sendMessage result: failed: $errorInfo, toUserName: $tempCombinedUsersModel.username, message: $chatMessage")
                        when (errorInfo.errorCode) {
                            // For these two error codes the message is still delivered locally as
                            // if it had been sent, and it is not retried.
                            3, 4 -> {
                                // dispatch a received message to local
                                dispatchPrivateMessage(chatMessage, tempCombinedUsersModel)
                                return
                            }
                            1, 2 -> {
                                Logger2.info("Agora | private chat | sendMessage result: failed ")
                            }
                        }
                        // Each failure increments retryCount and resends while the count stays
                        // below 5. For example, a message at 3 becomes 4 and is resent, while one
                        // at 4 becomes 5 and is dropped. Each resend is a fresh sendMessageToPeer
                        // whose callback repeats this check.
                        if (addToRetry) {
                            chatMessage.retryCount++
                            if (chatMessage.retryCount < 5) {
                                sendChatMessage(chatMessage, tempCombinedUsersModel, byExplicitAction, addToRetry)
                            }
                        }
                    }

                    override fun onSuccess(responseInfo: Void?) {
                        Logger2.info("Agora | private chat | sendMessage result: success. toUserName: $tempCombinedUsersModel.username, message: $chatMessage")
                        // Messages of type 1001 get no local echo on success.
                        if (chatMessage.messageType != 1001)
                            dispatchPrivateMessage(chatMessage, tempCombinedUsersModel)
                    }
                })
    }

    /**
     * Each timer is cancelled and purged, then the list is emptied so cancelled timers are not
     * kept.
     */
    private fun cancelRetryTimers() {
        retryTimers.forEach {
            Logger2.info("clean instance $it")
            it.cancel()
            it.purge()
        }
        retryTimers.clear()
    }

    /**
     * Also cancels pending login timers, so no queued start call runs after this.
     */
    private fun cancelAllTimers() {
        cancelRetryTimers()
        loginTimers.forEach {
            Logger2.info("clean instance $it")
            it.cancel()
            it.purge()
        }
        loginTimers.clear()
    }

    internal fun createUserModel(memberId: String, channelId: String) =
        UserModel(userName = memberId, avatarUrl = profileImageUrl(memberId))

    /**
     * Example: memberId alice gives the configured CDN base followed by profile_image/alice.jpg.
     */
    internal fun profileImageUrl(memberId: String) =
        BeliveConfig.getInstance().beliveCDNUrl + "profile_image/" + memberId + ".jpg"

    override fun getChannelId(): String? = currentChannelId

    override fun setChannelId(channelId: String?) {
        currentChannelId = channelId
    }

    /**
     * Combines id and object hash so a recreated channel with the same id gets a different key,
     * e.g. room1_12345 versus room1_67890; stale channel objects then fail the joinedChannelKeys
     * checks.
     */
    private fun channelKey(channel: RtmChannel) = "${channel.id}_${channel.hashCode()}"

    /**
     * Creates the RTM client only when none exists, the context is still reachable, it has an
     * external files dir and external storage is mounted read-write or read-only. In every other
     * case the call does nothing, so repeated calls are cheap.
     */
    private fun initRtmClient() {
        // Check if the context is valid
        val context = weakContext.get()
        val hasStorage = if (rtmClient == null && context != null && context.getExternalFilesDir("") != null) {
            val status = Environment.getExternalStorageState()
            status == Environment.MEDIA_MOUNTED || status == Environment.MEDIA_MOUNTED_READ_ONLY
        } else {
            false
        }
        if (hasStorage && context != null) {
            try {
                rtmClient = RtmClient.createInstance(context, BeliveConfig.getInstance().agoraAppId,
                    object : RtmClientListener {

                        // Every state change first goes to the progress listeners; only states 3
                        // and 5 are handled further below.
                        override fun onConnectionStateChanged(state: Int, reason: Int) {
                            Logger2.info("onConnectionStateChanged | state = $state, reason = $reason")
                            progressListeners.forEach {
                                it.onProgress(state, reason)
                            }

                            when (state) {
                                // connected: resend the messages that failed before
                                3 -> {
                                    // Resends with addToRetry true, which removes each entry
                                    // before sending and puts it back only if that send fails;
                                    // ConcurrentHashMap iteration tolerates those removals.
                                    if (channelMessages.isNotEmpty()) {
                                        channelMessages.iterator().forEach {
                                            Logger2.info("try to resend messageId ${it.key}")
                                            showChatMessage(it.value, false, true)
                                        }
                                    }
                                    if (announcementMessages.isNotEmpty()) {
                                        announcementMessages.iterator().forEach {
                                            Logger2.info("try to resend messageId ${it.key}")
                                            postChatMessage(it.value, false, true)
                                        }
                                    }
                                    // Once this state arrives, pending login and retry timers are
                                    // dropped and observers of observeConnected are told.
                                    cancelAllTimers()
                                    exhaustedEvent.postValue(true)
                                }

                                5 -> {
                                    // Reasons 3, 4 and 5 start a login retry chain through reset,
                                    // and reason 8 tells the connection listeners the connection
                                    // closed; other reasons are only logged.
                                    when (reason) {
                                        3, 4, 5 -> {
                                            reset()
                                        }
                                        8 -> {
                                            connectionListeners.forEach {
                                                it.onClosed()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Parses a peer message by its messageType into a model class; unknown
                        // types and JSON or Gson failures yield null, and the message is dropped.
                        override fun onMessageReceived(rtmMessage: RtmMessage?, peerId: String) {
                            val text = rtmMessage?.text ?: return
                            Logger2.info("PEER MESSAGE")
                            Logger2.info(text)
                            // The arrival time minus 500 ms replaces any timeStamp the sender set.
                            val rtmMessageModel: ChatMessageModel? = try {
                                val type = JSONObject(text).optInt("messageType")
                                when (type) {
                                    202, 212, 402, 407,
                                    204, 205, 404, 405,
                                    409, 410 -> {
                                        CommandMessageModel::class.java
                                    }
                                    500 -> {
                                        PKSignalMessage::class.java
                                    }
                                    411, 412, 413, 414, 415,
                                    1000, 1001, 1002 -> {
                                        ChatMessageModel::class.java
                                    }
                                    else -> null
                                }?.let { gson.fromJson(text, it) }?.also { it.timeStamp = System.currentTimeMillis() - 500 }
                            } catch (ex: Exception) {
                                Logger2.error(ex)
                                null
                            }
                            if (rtmMessageModel == null)
                                return
                            // types 1000 to 1002 are private messages from the peer
                            when (rtmMessageModel.messageType) {
                                // Private types need a non-blank peerId, which becomes the
                                // username of a ChatUserInfo with id -1 and empty other fields; a
                                // blank peer id drops the message.
                                1000, 1001, 1002 -> if (AppUtils.isNotBlank(peerId)) dispatchPrivateMessage(rtmMessageModel, ChatUserInfo(-1, peerId, "", ""))
                                else -> notifySystemMessageListeners(rtmMessageModel)
                            }
                        }

                        override fun onTokenExpired() {
                        }

                        override fun onPeersOnlineStatusChanged(arg0: MutableMap<String, Int>?) {
                        }

                        override fun onTokenPrivilegeWillExpire() {

                        }
                    })
            } catch (ex: Exception) {
                // A failed client creation leaves rtmClient null, so the next initRtmClient call
                // tries again.
                ex.printStackTrace()
                this.context.showToast(this.context.getString(R.string.bls_retry_chat_connection_message))
            }
        }
    }

    /**
     * Leave and release run on the IO dispatcher, so the caller does not wait and the log line
     * below usually runs before they finish.
     */
    private fun releaseChannel(channel: RtmChannel) {
        GlobalScope.launch(Dispatchers.IO) {
            channel.leave(null)
            channel.release()
        }
        Logger2.log("releaseChannel %s", channel.id)
    }

    override fun removeMessageListener(listener: MessageListener) {
        systemListeners.remove(listener)
    }

    override fun addSystemListener(listener: MessageListener) {
        systemListeners.add(listener)
    }

    /**
     * Sends a room message only when a room channel exists and its key is registered. On success,
     * the sender's own copy is marked isOwner and delivered to the system listeners.
     */
    override fun showChatMessage(chatMessage: ChatMessageModel, byExplicitAction: Boolean, addToRetry: Boolean) {
        val channel = roomChannel ?: run {
            Logger2.info("Need join channel first")
            return
        }
        if (!joinedChannelKeys.contains(channelKey(channel))) {
            return
        }
        // Removes a queued copy before resending so that a success leaves the queue without it;
        // the failure path below adds it back.
        if (addToRetry) {
            channelMessages.remove(chatMessage.timeStamp)
        }
        val message = rtmClient?.createMessage()
        message?.text = gson.toJson(chatMessage)
        roomChannel?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                Logger2.info("Agora | watcher | send success")
                Logger2.debug(message?.text)
                chatMessage.isOwner = true
                notifySystemMessageListeners(chatMessage)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Logger2.info("Agora | watcher | send failed")
                Logger2.debug(message?.text)
                if (addToRetry) {
                    channelMessages[chatMessage.timeStamp] = chatMessage
                }
                gameEventListeners.forEach {
                    // The role is HOST when userId equals streamUrl, otherwise VIEWER.
                    it.onSendRtmMessageFailure("RTM SEND MESSAGE", userId, currentChannelId, if (userId == streamUrl) "HOST" else "VIEWER", errorInfo.errorCode)
                }
            }
        })
    }

    override fun removeUserListener(listener: UserListener) {
        userListeners.remove(listener)
    }

    /**
     * Adds the listener to announcementMessageListeners, which receive the announcement messages
     * sent through postChatMessage.
     */
    override fun removeSystemListener(listener: MessageListener) {
        announcementMessageListeners.add(listener)
    }

    override fun getStreamUrl(): String? {
        return streamUrl
    }

    /**
     * Starts one retry chain: later calls return while isRetrying is true, and the counter is
     * refilled to 1000 before retryLogin.
     */
    override fun reset() {
        if (isRetrying)
            return
        isRetrying = true
        remainingRetries = AtomicInteger(1000)
        retryLogin()
    }

    /**
     * Joins the given channel as a cross channel, reusing the entry in crossChannels or creating
     * one and storing it. If rtmClient is null and no entry exists, nothing happens.
     */
    override fun banUser(channelId: String) {
        val channel = crossChannels[channelId] ?: rtmClient?.createChannel(channelId, object : RtmChannelListener {
            override fun onMemberCountUpdated(count: Int) {
                // Member counts are posted as a ConcurrentUsersCountModel whose first value is 1.
                concurrentUsers.postValue(ConcurrentUsersCountModel(1, count))
            }

            override fun onAttributesUpdated(list: MutableList<RtmChannelAttribute>?) {

            }

            override fun onMemberJoined(tempUserListener: RtmChannelMember) {
                Logger2.info("Cross ${tempUserListener.userId} ${tempUserListener.channelId}")
                // Only regular members are recorded and reported, with channel type 1 and the
                // requested channelId as the room id.
                if (isRegularUser(tempUserListener.userId)) {
                    joinedCrossMembers.add(tempUserListener.userId)
                    notifyCrossMemberJoined(tempUserListener.userId, tempUserListener.channelId, channelId, 1)
                }
            }

            override fun onMemberLeft(tempUserListener: RtmChannelMember?) {

            }

            override fun onMessageReceived(rtmMessage: RtmMessage, tempUserListener: RtmChannelMember) {
                Logger2.debug("cross channel | onMessageReceived | channelId = ${tempUserListener.channelId}")
                val text = rtmMessage.text ?: return
                Logger2.info(text)
                val chatMessage: ChatMessageModel? = try {
                    val type = JSONObject(text).optInt("messageType")
                    when (type) {
                        // Cross-channel messages use a different type table from peer messages;
                        // unknown types give null and are dropped.
                        1, 100 -> ChatMessageModel::class.java
                        7 -> GiftMessageModel::class.java
                        15 -> ValnoToMessageModel::class.java
                        500, 501 -> PKSignalMessage::class.java
                        10 -> SurpriseGiftMessageModel::class.java
                        11 -> PokeMessageModel::class.java
                        12 -> RedPackageMessageModel::class.java
                        13 -> MvpMessageModel::class.java
                        else -> null
                    }?.let { gson.fromJson(text, it) }
                } catch (ex: Exception) {
                    Logger2.error(ex)
                    // Unparsable text ends the callback without notifying anyone.
                    return
                }
                // Each parsed message is stamped with the requested channel id so listeners can
                // tell which cross channel it came from.
                chatMessage?.also { message ->
                    message.channelId = channelId
                    notifySystemMessageListeners(message)
                }
            }
        })?.also { crossChannels[channelId] = it }
        channel?.join(object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                Logger2.debug("joinCrossChannel | $channelId | success")
                // The member listing is handed to MembersQueryCallback with type 1, as against 0
                // for the room channel.
                channel?.getMembers(MembersQueryCallback(this@AgoraChatManager, 1, channelId))
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Logger2.debug("joinCrossChannel | $channelId | failed")
            }
        })
    }

    /**
     * Only stores userId, which start uses as the login name and dispatchPrivateMessage compares
     * with senders.
     */
    override fun kickUser(userId: String?) {
        this.userId = userId
    }

    /**
     * Announcement counterpart of showChatMessage: it needs announcementChannel but no
     * joinedChannelKeys entry, and on success only the announcement message listeners are told,
     * without isOwner being set.
     */
    override fun postChatMessage(chatMessage: ChatMessageModel, byExplicitAction: Boolean, addToRetry: Boolean) {
        if (announcementChannel == null) {
            Logger2.info("Need join announcement channel first")
            return
        }
        if (addToRetry) {
            announcementMessages.remove(chatMessage.timeStamp)
        }
        val message = rtmClient?.createMessage()
        message?.text = gson.toJson(chatMessage)
        announcementChannel?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                Logger2.info("Agora | watcher | send success")
                Logger2.debug(message?.text)
                notifyAnnouncementMessageListeners(chatMessage)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Logger2.info("Agora | watcher | send failed")
                Logger2.debug(message?.text)
                if (addToRetry) {
                    announcementMessages[chatMessage.timeStamp] = chatMessage
                }
                gameEventListeners.forEach {
                    it.onSendRtmMessageFailure("RTM SEND MESSAGE GLOBAL", userId, currentChannelId, if (userId == streamUrl) "HOST" else "VIEWER", errorInfo.errorCode)
                }
            }
        })
    }

    override fun setConnectionListener(connectionListener: ConnectionListener) {
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener)
        }
    }

    /**
     * A null listener is ignored through the elvis return.
     */
    override fun setProgressListener(listener: ProgressListener?) {
        progressListeners.add(listener ?: return)
    }

    /**
     * Zeroing the counter before connect makes any retry that still reaches retryLogin or
     * scheduleSubscribeRetry post exhaustedEvent instead of scheduling.
     */
    override fun release() {
        remainingRetries.set(0)
        connect()
    }

    /**
     * Removes whatever listener is stored under topic.
     */
    override fun subscribeTopic(topic: String, listener: MessageListener) {
        messageListenersByKey.remove(topic)
    }

    /**
     * Performs a full logout. The state becomes STATE_LOGGED_OUT first, so a retryLogin already in
     * flight schedules no new timer. Then the room and announcement channels are released, the
     * client logs out, and the timers, queued messages and the listener lists named below are
     * cleared.
     */
    override fun connect() {
        loginState = STATE_LOGGED_OUT
        stop()
        clear2()
        rtmClient?.logout(null)
        cancelAllTimers()
        channelMessages.clear()
        joinedCrossMembers.clear()
        userListeners.clear()
        systemListeners.clear()
        announcementMessageListeners.clear()
        connectionListeners.clear()
        progressListeners.clear()
        gameEventListeners.clear()
        joinedChannelKeys.clear()

        Logger2.info("Agora | logout | username $userId")
    }

    override fun getConcurrentUsers(): LiveData<ConcurrentUsersCountModel?> = concurrentUsers

    override fun setGameListener(gameListener: GameEventListener?) {
        gameEventListeners.add(gameListener ?: return)
    }

    /**
     * The same producer carries true both when retries run out and when the connection reaches
     * state 3, so its value alone does not say which.
     */
    override fun observeConnected(): GlobalEventProducer<Boolean> {
        return exhaustedEvent
    }

    /**
     * Releases every cross channel joined through banUser and forgets them, whatever channelId is
     * passed.
     */
    override fun joinRoom(channelId: String) {
        // Release the cross channels
        crossChannels.forEach {
            releaseChannel(it.value)
        }
        crossChannels.clear()
    }

    override fun addMessageListener(listener: MessageListener) {
        chatListeners.add(listener)
    }

    override fun getUserId(): String? {
        return userId
    }

    /**
     * Marks the manager shut down, so scheduleRetry ignores later requests, then leaves and
     * releases the room channel. If that channel's key is not registered, it returns before
     * cancelling retry timers or clearing queued messages and listeners.
     */
    override fun stop() {
        isShutdown = true
        currentChannelId = null
        val channel = roomChannel
        if (channel != null) {
            if (!joinedChannelKeys.contains(channelKey(channel))) {
                return
            }
            channel.leave(null)
            // Removing the key makes showChatMessage refuse the released channel.
            joinedChannelKeys.remove(channelKey(channel))
            channel.release()
            roomChannel = null
            Logger2.info("Release AGORA")
        }
        cancelRetryTimers()
        channelMessages.clear()
        joinedCrossMembers.clear()
        userListeners.clear()
    }

    override fun removeChatListener(listener: MessageListener) {
        chatListeners.remove(listener)
    }

    /**
     * Joins the room channel. A channel whose key is missing is discarded, a new one is created
     * and registered if needed, and join is called, also on an existing channel when a retry comes
     * back here.
     */
    override fun leaveRoom(channelId: String) {
        if (roomChannel != null) {
            if (!joinedChannelKeys.contains(channelKey(roomChannel!!)))
                roomChannel = null
        }

        if (roomChannel == null) {
            // Clearing isShutdown lets failed joins schedule retries again after a stop.
            isShutdown = false
            currentChannelId = channelId
            initRtmClient()
            roomChannel = rtmClient?.createChannel(channelId, ChannelMessageListener(this, channelId))
            roomChannel?.let {
                joinedChannelKeys.add(channelKey(it))
            }
        }
        roomChannel?.join(object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                Logger2.info("Agora | watcher | join channel success")
                // A successful join refills the shared retry budget.
                remainingRetries = AtomicInteger(1000)
                roomChannel?.getMembers(MembersQueryCallback(this@AgoraChatManager, 0, channelId))
                userListeners.forEach {
                    it.onReconnected()
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Logger2.info("Agora | watcher | join channel failed: ${errorInfo.errorDescription}")
                if (errorInfo.errorCode == INVALID_STATE) {
                    loginState = STATE_IDLE
                    retryLogin()
                    return
                }
                userListeners.forEach {
                    // Reports the count that scheduleSubscribeRetry will leave after its
                    // decrement, e.g. 1000 reports 999.
                    it.onCountChanged(errorInfo.errorCode, remainingRetries.get() - 1)
                }
                scheduleSubscribeRetry()
            }
        })
    }

    /**
     * Uses one retry from the shared budget and, after a 4000 to 8000 ms delay, calls leaveRoom
     * again for the current channel. If stop has cleared currentChannelId by then, the action only
     * clears isRetrying.
     */
    private fun scheduleSubscribeRetry() {
        if (remainingRetries.get() == 0) {
            exhaustedEvent.postValue(true)
            return
        }
        remainingRetries.decrementAndGet()
        val timeout = (4000 * Math.random()).toLong() + 4000
        Logger2.info("retry to subscribe to the chanel $currentChannelId in ${timeout} millis")
        userListeners.forEach {
            it.onDisconnected()
        }
        scheduleRetry({
            currentChannelId?.let { leaveRoom(it) }
            isRetrying = false
        }, timeout, "retrySubscribeToChanel")
    }

    /**
     * Uses one retry and schedules start after a random 4000 to 8000 ms delay. The decrement, the
     * UI notice and onDisconnected all happen before the logged-out check, so a logged-out manager
     * still spends a retry without scheduling a login.
     */
    internal fun retryLogin() {
        if (remainingRetries.get() == 0) {
            exhaustedEvent.postValue(true)
            return
        }
        remainingRetries.decrementAndGet()
        val timeout = (4000 * Math.random()).toLong() + 4000
        Logger2.info("retry to login in $timeout millis")
        Handler(Looper.getMainLooper()).post(UiTaskRunnable(this, "Connecting to chat service..."))
        userListeners.forEach {
            it.onDisconnected()
        }
        val retryAction = {
            start()
            isRetrying = false
        }
        if (loginState == STATE_LOGGED_OUT) {
            Logger2.info("connection is logged out, return...")
            return
        }
        val timer = Timer()
        // The timer is kept in loginTimers so cancelAllTimers can stop a pending login.
        timer.schedule(TimedInvokeTask("retryLogin", timer, retryAction), timeout)
        Logger2.info("add instance $timer")
        loginTimers.add(timer)
    }

    /**
     * Each retry gets its own Timer, whose thread runs the action once and then cancels the timer;
     * the timer stays in retryTimers until cancelRetryTimers empties the list.
     */
    private fun scheduleRetry(retryAction: () -> Unit, timeout: Long, trace: String) {
        if (isShutdown) {
            Logger2.info("channel is shutdown, return...")
            return
        }
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                Logger2.info("invoke task $trace with instance $timer")
                retryAction.invoke()
                timer.cancel()
                Logger2.info("shutdown $trace with instance $timer")
            }
        }, timeout)
        Logger2.info("add instance $timer")
        retryTimers.add(timer)
    }


    /**
     * Only stores the value that isRegularUser and the HOST check compare against.
     */
    override fun sendAnnouncement(streamUrl: String?) {
        this.streamUrl = streamUrl
    }

    override fun clear2() {
        // Leave and release run on the IO dispatcher on the captured channel, while
        // announcementChannel is nulled at once so pause can create a fresh one.
        val channel = announcementChannel
        announcementChannel = null
        announcementReleaseJob = GlobalScope.launch(Dispatchers.IO) {
            channel?.leave(null)
            channel?.release()
        }
        // Queued announcement messages and listeners are dropped along with the channel, so a
        // later pause starts with none.
        announcementMessages.clear()
        announcementListeners.clear()
    }

    /**
     * Logs in only from STATE_IDLE or STATE_LOGGED_OUT; in STATE_LOGGING_IN or any other state the
     * call does nothing, so overlapping retries do not stack logins. LoginCallback receives the
     * result.
     */
    override fun start() {
        initRtmClient()
        when (loginState) {
            STATE_IDLE, STATE_LOGGED_OUT -> {
                // Any earlier login coroutine is cancelled first, and the state becomes
                // STATE_LOGGING_IN only once the new coroutine runs.
                loginJob?.cancel(null)
                loginJob = GlobalScope.launch {
                    loginState = STATE_LOGGING_IN
                    Logger2.info("Agora | login | username = $userId")
                    // Logs in with a null token and the userId last set through kickUser.
                    rtmClient?.login(null, userId, LoginCallback(this@AgoraChatManager))
                }
            }
            else -> {

            }
        }
    }

    companion object {
        private const val STATE_IDLE = 1
        private const val STATE_LOGGING_IN = 2
        private const val STATE_LOGGED_OUT = 4
        /**
         * Join failures in pause and leaveRoom compare their error code with this value to trigger
         * a login retry.
         */
        private const val INVALID_STATE = 102

    }
}
