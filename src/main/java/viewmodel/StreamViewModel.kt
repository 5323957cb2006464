/*
 * Runs a live-stream screen. It joins and leaves the stream's chat channel through ChatController,
 * builds chat and PK signal messages from the cached user and chat frame, and calls the stream and
 * user repositories, whose Result flows end in LiveData the screen observes. The view model
 * listens for messages itself and installs one UserListener per chat connect. It passes events on
 * to the rtmDelegate, messageListener and onJoinStart/onJoinEnd callbacks the screen sets, and
 * onCleared unregisters and nulls them. PK state is held in streamType and pkConfig, statistics go
 * into streamStatisticData, and the player URL lives in streamingUrlData.
 */
package viewmodel

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.beauty.FilterItem
import app.chat3.ChatController
import app.chat3.DataListener
import chat.JoinRetryCounter
import app.chat3.MessageListener
import app.chat3.UserListener
import com.google.gson.Gson
import connection.ConnectionState
import connection.ConnectionStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger
import app.chat.ui.ChatMessageStore
import app.pk.PKStatistic
import app.result.Result
import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.model.BeautyOption
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.model.PokeModel
import sg.galreno.lib.streaming.model.RTMLogModel
import sg.galreno.lib.streaming.model.ReloadEventWrapper
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.StopIvsResponseModel
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.StreamServiceType
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.model.StreamType
import sg.galreno.lib.streaming.model.SwipeStreamUIModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.LikeMessageModel
import sg.galreno.lib.streaming.model.chat.MvpMessageModel
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.chat.PokeMessageModel
import sg.galreno.lib.streaming.model.chat.StatisticsMessageModel
import sg.galreno.lib.streaming.model.chat.TagUserModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.model.request.GetListStreamRequestModel
import sg.galreno.lib.streaming.model.request.UpdatePkStateRequest
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig
import util.TimeUtils
import java.io.File
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.ExperimentalPagingApi
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.StreamViewedResponseModel

/**
 * gson serializes statistics messages, chatManager carries every chat join, leave and send, and
 * the announcement LiveData is kept as announcementEvents.
 */
class StreamViewModel(val gson: Gson, val chatManager: ChatController, singleAnnouncementEventConsumer: LiveData<Any>) : BaseStreamViewModel(), MessageListener {
    /**
     * Receives each incoming message after onMessageReceived has styled it and stored it in the
     * chat session.
     */
    var messageListener: MessageListener? = null
    /**
     * Target that the UserListener built in connectChatServer forwards user joined, left and
     * updated events to; when it is null, those events are dropped.
     */
    var rtmDelegate: UserListener? = null
    /**
     * The UserListener now registered with chatManager; it is kept so a later connect or onCleared
     * can remove it.
     */
    var rtmCallback: UserListener? = null
    var eventHandler: DataListener? = null
    /**
     * Called by that UserListener's onChannelReady, on whatever thread chatManager reports from.
     */
    var onChannelReady: (() -> Unit)? = null
    /**
     * Invoked on the main thread after a failed join attempt (every fifth retry, or any failure in
     * the no-argument connect).
     */
    var onJoinStart: (() -> Unit)? = null
    /**
     * Invoked on the main thread once the channel is joined or rejoined.
     */
    var onJoinEnd: (() -> Unit)? = null
    @JvmField
    var currentStream: StreamModel? = null
    var isLeaving = false
    @JvmField
    var pkConfig: PKConfig? = null
    /**
     * Created lazily by getChatSession, which assigns it the first time it is asked for.
     */
    var messageBuffer: ChatMessageStore? = null
    /**
     * When set, sendMessage replaces each match with three asterisks before sending; when null,
     * the text is sent untrimmed.
     */
    var profanityFilter: Regex? = null
    /**
     * Assigned only in connectChatServer(context, ...); onReconnected and trackStreamError read
     * it, and reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var hostUsername: String
    /**
     * Turned off by disconnectChat.
     */
    var pkEnabled = false
    /** The chat session a PK invitation goes out over; none before the chat is joined. */
    val pkSession: ChatMessageStore? get() = messageBuffer
    /** Set while a PK invitation sent from here awaits its answer. */
    var isPkInvitationPending = false
    /**
     * Exposed for collectAnnouncementGifts to read from.
     */
    internal val announcementEvents = singleAnnouncementEventConsumer
    /**
     * Matches a string only if it contains none of the characters listed between the brackets;
     * escapeString checks whole strings and single characters against it.
     */
    val specialCharPattern = Regex("^[^`~!@#\$%^&*()_+={}\\[\\]|\\\\:;\u201c\u2019<,>.?\u0e50\u0e3f]*\$")
    /**
     * Holds the refresh flag together with the latest list result; both getListStream variants
     * write it, and the paging variant reads its size as the next offset.
     */
    private val streamListData = MutableLiveData<Pair<Boolean, Result<List<StreamModel>>>>()
    val streamList: LiveData<Pair<Boolean, Result<List<StreamModel>>>> get() = streamListData
    internal val swipeStreamData = MutableLiveData<SwipeStreamUIModel>()
    val swipeStream: LiveData<SwipeStreamUIModel> get() = swipeStreamData
    private val lazyHolder = lazy { MutableLiveData<ReloadEventWrapper>() }
    /**
     * Written only by getStreamStatistic, from the statistic flow of whichever service type
     * applies.
     */
    private val streamStatisticData = MutableLiveData<Result<StreamStatisticModel>>()
    /**
     * The same list is assigned to every outgoing chat message; onCleared empties it.
     */
    var badgeUrls: MutableList<String> = ArrayList()
    /**
     * Read from cachedUser once when the view model is built, while the chat message builders read
     * cachedUser again on every call; the PK signal senders use this copy.
     */
    val currentUser: UserModel? = cachedUser
    var streamType: StreamType = StreamType.NORMAL_LIVE
    /**
     * Its stats and state are reset in onCleared.
     */
    var connectionState: ConnectionStateHolder? = ConnectionStateHolder.Holder.INSTANCE

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        listOf(' ', ',', '.', '?', '!')
        // Registration happens at construction; onCleared removes it (removeMessageListener drops system listeners).
        chatManager.addSystemListener(this)
    }

    /**
     * Marks every filter and sticker as downloaded when its resource folder exists on external storage.
     */
    fun checkDownloadedResources(context: Context?, filters: List<FilterItem>, stickers: List<FilterItem>) {
        // getExternalFilesDir is used for both bundle paths, so the check looks at app-specific
        // external storage.
        val filterPath = "${context?.getExternalFilesDir("assets")?.absolutePath}/resource/FilterResource.bundle/Filter"
        val stickerPath = "${context?.getExternalFilesDir("assets")?.absolutePath}/resource/StickerResource.bundle"
        // The NONE entries are skipped, so their isDownloaded flag is left as it was.
        val availableFilters = filters.filter { it.name != "FILTER_NONE" }
        for (filter in availableFilters) {
            // Downloaded means a file or folder with the filter's exact name exists under the
            // filter bundle, for example .../FilterResource.bundle/Filter/<name>.
            filter.isDownloaded = File("$filterPath/${filter.name}").exists()
            Logger.d("Filter: ${filter.name} : ${filter.isDownloaded}")
        }
        val availableStickers = stickers.filter { it.name != "STICKER_NONE" }
        for (sticker in availableStickers) {
            sticker.isDownloaded = File("$stickerPath/${sticker.name}").exists()
            Logger.d("Sticker: ${sticker.name} : ${sticker.isDownloaded}")
        }
    }

    /**
     * Registers a fresh UserListener for this join, stores the join callbacks and host name, then
     * runs the announcement, channel id and room calls one after another on the IO dispatcher.
     */
    fun connectChatServer(context: Context, hostUserName: String, slug: String, onJoinStart: (() -> Unit)?, onJoinEnd: (() -> Unit)?) {
        Logger.d("Agora | join : $slug")
        this.onJoinEnd = onJoinEnd
        this.onJoinStart = onJoinStart
        hostUsername = hostUserName
        val application = context.applicationContext as StreamingApplication
        val callback = object : UserListener {
            override fun onUserLeft(userModel: UserModel?, channelId: String) {
                rtmDelegate?.onUserLeft(userModel, channelId)
            }

            override fun onUsersUpdated(userModels: List<UserModel>, channelId: String) {
                rtmDelegate?.onUsersUpdated(userModels, channelId)
            }

            // Reports a failed join attempt; nothing here increments JoinRetryCounter.count.
            override fun onCountChanged(errorCode: Int, retryCount: Int) {
                // The tracking log is only sent while JoinRetryCounter.count + 1 stays below 1000,
                // so with a count of 999 or more failures are no longer reported. The counter is
                // reset to 0 in onReconnected.
                if (JoinRetryCounter.count + 1 < 1000) {
                    application.sendTracking(
                        chatManager.getUserId().toString(), "RTM JOIN CHANNEL", "FAIL",
                        RTMLogModel.toJoinChannelError(errorCode), chatManager.getChannelId().toString(),
                        if (chatManager.getUserId() == chatManager.getStreamUrl()) "Host" else "Viewer"
                    )
                }
                // Runs on retries 0, 5, 10 and so on, so the screen's join-start callback fires on
                // every fifth attempt rather than on each one.
                if (retryCount % 5 == 0) {
                    viewModelScope.launch(Dispatchers.Main) {
                        this@StreamViewModel.onJoinStart?.invoke()
                    }
                }
            }

            // Runs after a successful join: a viewer who is signed in gets a join message (type
            // 100) shown with their chat frame and badges, then success is tracked, the retry
            // counter is cleared and onJoinEnd runs on the main thread.
            override fun onReconnected() {
                // Neither the host nor a guest announces themselves when the channel is joined.
                if (!isCurrentUsername(hostUsername) && !isGuestUser()) {
                    val user = cachedUser
                    if (user != null) {
                        val chatFrame = cachedChatFrame
                        val joinMessage = ChatMessageModel(
                            user.userId,
                            user.userName.orEmpty(),
                            user.displayName.orEmpty(),
                            user.avatarUrl,
                            senderEntranceAnimation = chatFrame?.entranceAnimation,
                            senderLevel = user.level,
                            senderLevelVip = user.levelVip,
                            messageType = 100
                        )
                        joinMessage.frameUrl = chatFrame?.chatFrameUrl
                        joinMessage.webFrameUrl = chatFrame?.webChatFrameUrl
                        // Missing frame values fall back to 0, so the message always has numeric
                        // thickness and image type.
                        joinMessage.chatFrameBorderThickness = chatFrame?.chatFrameBorderThickness ?: 0
                        joinMessage.chatFrameWebBorderThickness = chatFrame?.chatFrameWebBorderThickness ?: 0
                        joinMessage.badgeUrl = user.badgeUrl
                        joinMessage.badgeUrls = badgeUrls
                        joinMessage.chatTextColor = chatFrame?.chatTextColor
                        joinMessage.chatBackgroundColor = chatFrame?.chatBackgroundColor
                        joinMessage.imageExtend = chatFrame?.imageExtend
                        joinMessage.imageType = chatFrame?.imageType ?: 0
                        // An empty channel id is used when no stream is set.
                        joinMessage.channelId = currentStream?.slug ?: ""
                        chatManager.showChatMessage(joinMessage, false, true)
                    }
                }
                application.sendTracking(
                    chatManager.getUserId().toString(), "RTM JOIN CHANNEL", "SUCCESS",
                    channelId = chatManager.getChannelId().toString(),
                    userType = if (chatManager.getUserId() == chatManager.getStreamUrl()) "Host" else "Viewer"
                )
                JoinRetryCounter.count = 0
                viewModelScope.launch(Dispatchers.Main) {
                    this@StreamViewModel.onJoinEnd?.invoke()
                }
            }

            override fun onUserJoined(userModel: UserModel?, channelId: String) {
                rtmDelegate?.onUserJoined(userModel, channelId)
            }

            override fun onChannelReady() {
                this@StreamViewModel.onChannelReady?.invoke()
            }
        }
        // Removing the previous listener first keeps repeated connects from stacking listeners
        // that would all forward each event.
        rtmCallback?.let { chatManager.removeUserListener(it) }
        rtmCallback = callback
        chatManager.addUserListener(callback)
        // These calls block, so they run off the main thread, in the order announcement, channel
        // id, room.
        viewModelScope.launch(Dispatchers.IO) {
            chatManager.sendAnnouncement(hostUserName)
            chatManager.setChannelId(slug)
            chatManager.leaveRoom(slug)
        }
    }

    /**
     * Clears the session's active channel (creating the session if none exists), turns PK off,
     * leaves the channel chatManager holds, then stops chatManager.
     */
    fun disconnectChat() {
        getChatSession().activeChannel = null
        pkEnabled = false
        chatManager.leaveRoom(chatManager.getChannelId().orEmpty())
        chatManager.stop()
    }

    /**
     * Errors are swallowed and results dropped, so the caller gets no feedback either way.
     */
    fun follow(userId: Int) {
        viewModelScope.launch {
            userRepository.followUser(userId)
                .catch { }
                .collect { }
        }
    }

    fun getBeautyOption(): BeautyOption {
        return preferenceStorage.latestBeautyOption
    }

    /**
     * Each emitted result is posted with the refresh flag, so the observer can tell a reload from
     * an append.
     */
    fun getListStream(currentSlug: String, refresh: Boolean) {
        viewModelScope.launch {
            streamRepository.getListStream(GetListStreamRequestModel(currentSlug))
                .catch { }
                .collect { streamListData.value = refresh to it }
        }
    }

    /**
     * Runs on the IO dispatcher; the result and any error are discarded.
     */
    fun joinStream(apiKey: String, slug: String, refresh: Boolean, streamServiceType: StreamServiceType) {
        viewModelScope.launch(Dispatchers.IO) {
            streamRepository.joinStream(apiKey, slug, streamServiceType, refresh)
                .catch { }
                .collect { }
        }
    }

    fun isCurrentStream(slug: String): Boolean {
        return currentStream?.slug == slug
    }

    /**
     * This is true only for a PK stream whose config status equals 25. isInPkMode only needs a
     * non-null config.
     */
    fun isPkStateValid(): Boolean {
        val v0 = streamType
        val result = (v0 == StreamType.PK) && (pkConfig?.pkStatus == 25)
        return result
    }

    /** Hands each announcement event to eventHandler until the caller's scope is cancelled. */
    suspend fun collectAnnouncementGifts() = AnnouncementGiftCollector(this)()

    /** Whether a red package sent here is split at random among its grabbers; evenly unless set. */
    var randomRedPackage = false

    fun isRandomEnabled(): Boolean = randomRedPackage

    fun isInPkMode(): Boolean {
        return streamType == StreamType.PK && pkConfig != null
    }

    fun invokeSendAnnouncement(slug: String) {
        viewModelScope.launch(Dispatchers.IO) {
            streamRepository.sendAnnouncement(slug)
                .catch { }
                .collect { }
        }
    }

    /**
     * Suspends in the caller's coroutine, so the caller can wait until the leave request's flow
     * has finished.
     */
    suspend fun leaveStream(streamId: Int, slug: String) {
        val streamRepository = streamRepository
        streamRepository.leaveStream(streamId, slug)
            .catch { }
            .collect { }
    }

    /**
     * Without a cached user or a current stream id nothing happens. Type 1 is handled on the
     * device: it follows the user if needed and sends the poke message with no gift response.
     * Every other type goes to the server first, and PokeBackCollector handles the result.
     */
    fun pokeBack(userId: Int, receiver: String, pokeModel: PokeModel, isFollowed: Boolean, giftName: String?) {
        val cachedUser = cachedUser
            ?: return
        val streamId = currentStream?.streamId
            ?: return
        if (pokeModel.type == 1) {
            if (!isFollowed) {
                follow(userId)
            }
            pokeModel.giftName = giftName
            sendPokeMessage(receiver, pokeModel, cachedUser, null)
            return
        }
        viewModelScope.launch {
            // isPkStateValid is evaluated when the request is built, so the PK flag reflects the
            // state at call time.
            streamRepository.pokeBack(pokeModel.giftId, userId, streamId, isPkStateValid(), pokeModel.costBean)
                .catch { }
                .collect(PokeBackCollector(this@StreamViewModel, receiver, pokeModel, cachedUser))
        }
    }

    fun postReloadEvent(reason: ReloadEventWrapper.Reasons, actionScreen: ReloadEventWrapper.RelatedScreens, data: Any? = null) {
        // Setting value directly requires the main thread.
        reloadEvents.value = ReloadEventWrapper(reason, actionScreen, data)
    }

    /**
     * Sends PK signal 7 straight to the given receiver rather than into the room, using the
     * currentUser captured at construction.
     */
    fun sendAutoPKRejectMessage(receiver: ChatUserInfo) {
        val user = currentUser
            ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val message = PKSignalMessage(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                7,
                sendTime = System.currentTimeMillis()
            )
            chatManager.sendChatMessage(message, receiver)
        }
    }

    /**
     * Shows a type 201 message with the fixed text "host ended stream", decorated with the
     * sender's frame and badges; it returns without a cached user.
     */
    fun sendHostEndedMessage() {
        val user = cachedUser ?: return
        val itemProcessFragment = cachedChatFrame
        val chatMessageModel = ChatMessageModel(
            user.userId,
            user.userName.orEmpty(),
            user.displayName.orEmpty(),
            user.avatarUrl,
            senderLevel = user.level,
            senderLevelVip = user.levelVip,
            messageType = 201,
            message = "host ended stream"
        )
        chatMessageModel.frameUrl = itemProcessFragment?.chatFrameUrl
        chatMessageModel.webFrameUrl = itemProcessFragment?.webChatFrameUrl
        chatMessageModel.chatFrameBorderThickness = itemProcessFragment?.chatFrameBorderThickness ?: 0
        chatMessageModel.chatFrameWebBorderThickness = itemProcessFragment?.chatFrameWebBorderThickness ?: 0
        chatMessageModel.badgeUrl = user.badgeUrl
        chatMessageModel.badgeUrls = badgeUrls
        chatMessageModel.chatTextColor = itemProcessFragment?.chatTextColor
        chatMessageModel.chatBackgroundColor = itemProcessFragment?.chatBackgroundColor
        chatMessageModel.imageExtend = itemProcessFragment?.imageExtend
        chatMessageModel.imageType = itemProcessFragment?.imageType ?: 0
        chatManager.showChatMessage(chatMessageModel)
    }

    /**
     * Builds a like message with the sender's level and frame; isFirstLike is passed through as
     * is.
     */
    fun sendLikeMessage(isFirstLike: Boolean) {
        val user = cachedUser ?: return
        val itemProcessFragment = cachedChatFrame
        val chatMessageModel = LikeMessageModel(
            user.userId,
            user.userName.orEmpty(),
            user.displayName.orEmpty(),
            user.avatarUrl,
            level = user.level,
            levelVip = user.levelVip,
            isFirstLike = isFirstLike
        )
        chatMessageModel.frameUrl = itemProcessFragment?.chatFrameUrl
        chatMessageModel.webFrameUrl = itemProcessFragment?.webChatFrameUrl
        chatMessageModel.chatFrameBorderThickness = itemProcessFragment?.chatFrameBorderThickness ?: 0
        chatMessageModel.chatFrameWebBorderThickness = itemProcessFragment?.chatFrameWebBorderThickness ?: 0
        chatMessageModel.badgeUrl = user.badgeUrl
        chatMessageModel.badgeUrls = badgeUrls
        chatMessageModel.chatTextColor = itemProcessFragment?.chatTextColor
        chatMessageModel.chatBackgroundColor = itemProcessFragment?.chatBackgroundColor
        chatMessageModel.imageExtend = itemProcessFragment?.imageExtend
        chatMessageModel.imageType = itemProcessFragment?.imageType ?: 0
        chatManager.showChatMessage(chatMessageModel, true, false)
    }

    /**
     * Filtering and checks run on the Default dispatcher. For example, with a filter matching
     * "bad", the text "bad " becomes "***" after trimming and is still sent, while a
     * whitespace-only message is dropped.
     */
    fun sendMessage(message: String, tagUser: UserModel?) {
        viewModelScope.launch(Dispatchers.Default) {
            Logger.log("Current Thread ${Looper.myLooper() == Looper.getMainLooper()}")
            // The text is trimmed only when a filter is set; otherwise the original message,
            // spaces included, is used.
            val text = profanityFilter?.replace(message, "***")?.trim() ?: message
            if (text.isBlank()) {
                return@launch
            }
            val user = cachedUser ?: return@launch
            val itemProcessFragment = cachedChatFrame
            val chatMessageModel = ChatMessageModel(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                senderLevel = user.level,
                senderLevelVip = user.levelVip,
                messageType = 1,
                message = text
            )
            chatMessageModel.frameUrl = itemProcessFragment?.chatFrameUrl
            chatMessageModel.webFrameUrl = itemProcessFragment?.webChatFrameUrl
            chatMessageModel.chatFrameBorderThickness = itemProcessFragment?.chatFrameBorderThickness ?: 0
            chatMessageModel.chatFrameWebBorderThickness = itemProcessFragment?.chatFrameWebBorderThickness ?: 0
            chatMessageModel.badgeUrl = user.badgeUrl
            chatMessageModel.badgeUrls = badgeUrls
            // Requires currentStream to be set: the !! throws inside the coroutine when it is
            // null.
            chatMessageModel.channelId = currentStream!!.slug.orEmpty()
            chatMessageModel.chatTextColor = itemProcessFragment?.chatTextColor
            chatMessageModel.chatBackgroundColor = itemProcessFragment?.chatBackgroundColor
            chatMessageModel.imageExtend = itemProcessFragment?.imageExtend
            chatMessageModel.imageType = itemProcessFragment?.imageType ?: 0
            // Only when a user is tagged does the message carry their display and user names.
            if (tagUser != null) {
                chatMessageModel.tagUser = TagUserModel(tagUser.displayName.orEmpty(), tagUser.userName.orEmpty())
            }
            chatManager.showChatMessage(chatMessageModel)
        }
    }

    /**
     * Runs on IO and returns without a cached user; comeSlug is passed to the model unchanged.
     */
    fun sendMvpUsers(users: List<UserModel>, comeSlug: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = cachedUser ?: return@launch
            val mvpMessage = MvpMessageModel(user.userId, user.userName.orEmpty(), users, comeSlug)
            mvpMessage.channelId = currentStream?.slug ?: ""
            chatManager.showChatMessage(mvpMessage)
        }
    }

    /**
     * Sends PK signal 11 directly to the opponent named in the given config, not in pkConfig.
     */
    fun sendPKInvitationCancelMessage(config: PKConfig) {
        val user = currentUser
            ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val message = PKSignalMessage(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                11,
                sendTime = System.currentTimeMillis()
            )
            // The receiver is rebuilt from the config's opponent id, names and avatar, the same
            // way the rematch senders build theirs.
            val receiver = ChatUserInfo(config.opponentUserId, config.opponentUserName, config.opponentDisplayName, config.opponentAvatarUrl)
            chatManager.sendChatMessage(message, receiver)
        }
    }

    /**
     * The slug is the only receiver. When gift is null, the PK point, total gold and level
     * arguments are null.
     */
    fun sendPokeMessage(slug: String, pokeModel: PokeModel, userModel: UserModel, gift: SendGiftResponseModel?) {
        val itemProcessFragment = cachedChatFrame
        val receivers = listOf(slug)
        val streamSlug = gift?.receiver
        val pokeMessageModel = PokeMessageModel(
            userModel.userId,
            userModel.userName.orEmpty(),
            userModel.displayName.orEmpty(),
            userModel.avatarUrl,
            userModel.level,
            userModel.levelVip,
            2,
            receivers,
            pokeModel.giftId,
            pokeModel.giftName,
            pokeModel.giftImage,
            pokeModel.giftFile,
            pokeModel.giftAnimationType,
            pokeModel.costBean,
            gift?.gift?.receivePkPoint,
            streamSlug?.totalGold,
            streamSlug?.level
        )
        pokeMessageModel.frameUrl = itemProcessFragment?.chatFrameUrl
        pokeMessageModel.webFrameUrl = itemProcessFragment?.webChatFrameUrl
        pokeMessageModel.chatFrameBorderThickness = itemProcessFragment?.chatFrameBorderThickness ?: 0
        pokeMessageModel.chatFrameWebBorderThickness = itemProcessFragment?.chatFrameWebBorderThickness ?: 0
        pokeMessageModel.badgeUrl = userModel.badgeUrl
        pokeMessageModel.badgeUrls = badgeUrls
        pokeMessageModel.channelId = currentStream?.slug.orEmpty()
        pokeMessageModel.chatTextColor = itemProcessFragment?.chatTextColor
        pokeMessageModel.chatBackgroundColor = itemProcessFragment?.chatBackgroundColor
        pokeMessageModel.imageExtend = itemProcessFragment?.imageExtend
        pokeMessageModel.imageType = itemProcessFragment?.imageType ?: 0
        // Into the stream's room, whose chat reads pokes (the gift announcement channel drops them).
        chatManager.showChatMessage(pokeMessageModel)
    }

    /**
     * Sends PK signal 4 with the stream slug and pkId; it returns without a current user or
     * config.
     */
    fun sendRtmDisConnectPkMode() {
        val user = currentUser
            ?: return
        // Taken now: the screen leaves PK mode (and drops the config) before the signal goes out.
        val config = pkConfig ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val message = PKSignalMessage(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                4,
                currentStream!!.slug.orEmpty(),
                config.pkId,
                null,
                sendTime = System.currentTimeMillis()
            )
            // To the rival, as the rematch signals go.
            chatManager.sendChatMessage(message, ChatUserInfo(config.opponentUserId, config.opponentUserName, config.opponentDisplayName, config.opponentAvatarUrl))
        }
    }

    /**
     * Shows PK signal 26 with the PK statistic in the room; it reads currentStream and pkConfig
     * with !! inside the coroutine, so both must still be set when it runs.
     */
    fun sendRtmPkEndedMessage(pkState: PKStatistic?) {
        val user = currentUser
            ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val message = PKSignalMessage(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                26,
                currentStream!!.slug.orEmpty(),
                pkConfig!!.pkId,
                null,
                pkState,
                System.currentTimeMillis()
            )
            chatManager.showChatMessage(message)
        }
    }

    /**
     * Checks pkConfig before launching, but reads it again with !! inside the coroutine when
     * building the signal 30 message.
     */
    fun sendRtmPkPunishing(state: PKStatistic?) {
        val user = currentUser
            ?: return
        pkConfig
            ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val message = PKSignalMessage(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                30,
                currentStream!!.slug.orEmpty(),
                pkConfig!!.pkId,
                null,
                state,
                System.currentTimeMillis()
            )
            chatManager.showChatMessage(message)
        }
    }

    /**
     * Empties the badges and the chat store, resets the connection stats and state, and
     * unregisters the listeners and callbacks so chatManager stops calling into this view model.
     */
    public override fun onCleared() {
        badgeUrls.clear()
        messageBuffer?.let { store ->
            store.unreadCount = 3
            store.messages.clear()
            store.floatingTexts.clear()
        }
        connectionState?.let { holder ->
            val stats = holder.stats
            stats?.let {
                // -1.0 together with a count of 0 resets the running average held by the
                // connection stats.
                it.averageValue = -1.0
                it.sampleCount = 0
            }
            // The shared holder goes back to UNKNOWN for the next stream screen.
            holder.state.set(ConnectionState.UNKNOWN)
        }
        // The listener is removed before the reference is dropped; clearing the field alone would
        // leave chatManager holding it.
        rtmCallback?.let { chatManager.removeUserListener(it) }
        rtmCallback = null
        messageListener = null
        rtmDelegate = null
        onChannelReady = null
        onChannelReady = null
        chatManager.removeMessageListener(this)
        onJoinEnd = null
        onJoinStart = null
    }

    /**
     * Shows PK signal 28 with slug and pkId; it returns early without a user or config.
     */
    fun sendRtmPkSyncing() {
        val user = currentUser
            ?: return
        pkConfig
            ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val message = PKSignalMessage(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                28,
                currentStream!!.slug.orEmpty(),
                pkConfig!!.pkId,
                sendTime = System.currentTimeMillis()
            )
            chatManager.showChatMessage(message)
        }
    }

    /**
     * Sends signal 33 with the slug to the opponent taken from pkConfig, which is captured before
     * the coroutine starts.
     */
    fun sendRtmRematchReject() {
        val user = currentUser
            ?: return
        val config = pkConfig
            ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val message = PKSignalMessage(
                user.userId,
                user.userName.orEmpty(),
                user.displayName.orEmpty(),
                user.avatarUrl,
                33,
                currentStream!!.slug.orEmpty(),
                sendTime = System.currentTimeMillis()
            )
            // To the rival, as the rematch request and accept go.
            chatManager.sendChatMessage(message, ChatUserInfo(config.opponentUserId, config.opponentUserName, config.opponentDisplayName, config.opponentAvatarUrl))
        }
    }

    /**
     * Guests never send it; otherwise a type 4 message with the sender's frame is shown.
     */
    fun sendNotificationMessage() {
        if (isGuestUser()) {
            return
        }
        val user = cachedUser ?: return
        val itemProcessFragment = cachedChatFrame
        val chatMessageModel = ChatMessageModel(
            user.userId,
            user.userName.orEmpty(),
            user.displayName.orEmpty(),
            user.avatarUrl,
            senderLevel = user.level,
            senderLevelVip = user.levelVip,
            messageType = 4
        )
        chatMessageModel.frameUrl = itemProcessFragment?.chatFrameUrl
        chatMessageModel.webFrameUrl = itemProcessFragment?.webChatFrameUrl
        chatMessageModel.chatFrameBorderThickness = itemProcessFragment?.chatFrameBorderThickness ?: 0
        chatMessageModel.chatFrameWebBorderThickness = itemProcessFragment?.chatFrameWebBorderThickness ?: 0
        chatMessageModel.badgeUrl = user.badgeUrl
        chatMessageModel.badgeUrls = badgeUrls
        chatMessageModel.chatTextColor = itemProcessFragment?.chatTextColor
        chatMessageModel.chatBackgroundColor = itemProcessFragment?.chatBackgroundColor
        chatMessageModel.imageExtend = itemProcessFragment?.imageExtend
        chatMessageModel.imageType = itemProcessFragment?.imageType ?: 0
        chatManager.showChatMessage(chatMessageModel, true, false)
    }

    /**
     * The first model is built only to be serialized: its JSON becomes the fourth argument of the
     * second model, which carries the same counts and flags.
     */
    fun sendStatisticsMessage(streamStatistics: StreamStatisticModel) {
        val user = cachedUser ?: return
        val first = StatisticsMessageModel(
            user.userId,
            user.userName.orEmpty(),
            user.displayName.orEmpty(),
            viewsCount = streamStatistics.viewCount,
            likesCount = streamStatistics.likeCount,
            popularityIndex = streamStatistics.popularityIndex,
            promoCode = streamStatistics.promoCode,
            cartUrl = streamStatistics.cartUrl,
            shouldShowLikeCount = streamStatistics.shouldShowLikeCount,
            shouldShowViewCount = streamStatistics.shouldShowViewCount,
            isNetworkLow = streamStatistics.isNetworkLow
        )
        val toJson = gson.toJson(first)
        val chatMessageModel = StatisticsMessageModel(
            user.userId,
            user.userName.orEmpty(),
            user.displayName.orEmpty(),
            toJson,
            viewsCount = streamStatistics.viewCount,
            likesCount = streamStatistics.likeCount,
            popularityIndex = streamStatistics.popularityIndex,
            promoCode = streamStatistics.promoCode,
            cartUrl = streamStatistics.cartUrl,
            shouldShowLikeCount = streamStatistics.shouldShowLikeCount,
            shouldShowViewCount = streamStatistics.shouldShowViewCount,
            isNetworkLow = streamStatistics.isNetworkLow
        )
        chatManager.showChatMessage(chatMessageModel, true, false)
    }

    /**
     * A blank reason is tracked as UNKNOWN, and the user type is always Host.
     */
    fun trackStreamEnd(context: Context, reason: String) {
        val application = context.applicationContext as StreamingApplication
        var detail = reason
        if (reason.isBlank()) {
            detail = "UNKNOWN"
        }
        application.sendTracking(
            chatManager.getUserId().toString(), "END STREAM", "Ended stream",
            detail, chatManager.getChannelId().toString(), "Host", ""
        )
    }

    /**
     * Returns without a current slug, or when the application context is not a
     * StreamingApplication. The time is formatted before sending, and GlobalScope keeps the send
     * running after the view model's scope is cancelled.
     */
    fun trackStreamError(context: Context, code: Int? = null, message: String? = null) {
        val slug = currentStream?.slug ?: return
        val application = context.applicationContext as? StreamingApplication ?: return
        val hostName = hostUsername
        val time = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        GlobalScope.launch {
            application.sendStreamErrorLog(code, message, slug, hostName, time)
        }
    }

    /**
     * The detail joins code and message, for example 404 and "Not Found" become "404 - Not Found";
     * the status is FAIL when isSuccess is false.
     */
    fun trackApiStatistic(context: Context, isSuccess: Boolean, code: Int, message: String) {
        val application = context.applicationContext as StreamingApplication
        var status = "SUCCESS"
        if (!isSuccess) {
            status = "FAIL"
        }
        application.sendTracking(
            chatManager.getUserId().toString(), "API STATISTIC",
            status,
            "$code - $message",
            chatManager.getChannelId().toString(), if (chatManager.getUserId() == chatManager.getStreamUrl()) "Host" else "Viewer", "Tracking Statistic"
        )
    }

    /**
     * Prefixes every character outside the allowed set with a backslash.
     */
    fun escapeString(str: String): String {
        // The whole-string check returns clean text unchanged. Otherwise each character is tested
        // alone, so "a.b" becomes "a\.b" and "hi" stays "hi".
        if (!specialCharPattern.matches(str)) {
            val escaped = ArrayList<Any>(str.length)
            for (char in str) {
                escaped.add(if (specialCharPattern.matches(char.toString())) char else "\\$char")
            }
            return escaped.joinToString("")
        }
        return str
    }

    /**
     * Each call returns a new liveData block that fetches on IO and emits every result; errors end
     * the block with no emission.
     */
    fun stopIvsStream(slug: String): LiveData<Result<StopIvsResponseModel>> {
        return liveData(Dispatchers.IO) {
            streamRepository.stopIvsStream(slug)
                .catch { }
                .collect { emit(it) }
        }
    }

    /**
     * Results and errors are dropped.
     */
    fun trackShareStream(slug: String) {
        viewModelScope.launch {
            streamRepository.shareStream(slug)
                .catch { }
                .collect { }
        }
    }

    /**
     * Sends the state only when both a PK config and a current stream are set; the request carries
     * the stream slug and the state's value.
     */
    fun updatePkStateToServer(pkState: PkStreamInfo.StreamPkState) {
        pkConfig
            ?: return
        currentStream
            ?: return
        viewModelScope.launch {
            val request = UpdatePkStateRequest(currentStream!!.slug.orEmpty(), pkState.value)
            streamRepository.updatePkState(request)
                .catch { }
                .collect { }
        }
    }

    /**
     * Runs on the Default dispatcher. In PK mode, messages from this stream get channel style 1
     * and messages from the opponent's slug get style 2; others keep their style. Each message is
     * then stored and forwarded.
     */
    override fun onMessageReceived(chatMessageModel: ChatMessageModel, info: ChatUserInfo?) {
        viewModelScope.launch(Dispatchers.Default) {
            if (isInPkMode()) {
                if (chatMessageModel.channelId == currentStream?.slug) {
                    chatMessageModel.channelStyle = 1
                } else if (chatMessageModel.channelId == pkConfig!!.opponentSlug) {
                    chatMessageModel.channelStyle = 2
                }
            }
            getChatSession().storeMessage(chatMessageModel)
            messageListener?.onMessageReceived(chatMessageModel)
        }
    }

    fun addTotalBean(bean: Int) {
        val userProfile = preferenceStorage.cachedUserInfo
        userProfile ?: return
        // Writes a copy with the beans added, so a negative bean lowers the total; without cached
        // user info nothing changes.
        preferenceStorage.cachedUserInfo = userProfile.copy(totalBean = userProfile.totalBean + bean)
    }


    @Inject
    lateinit var ivsVideoManager: IVSVideoManager

    // region Follow / Unfollow

    /**
     * Follow the streamer of [stream] and update the following state of its item in the list
     *
     * @param stream Stream whose streamer is followed
     * @param listIndex Index of the stream in list
     */
    fun follow(stream: StreamModel, listIndex: Int) = viewModelScope.launch {
        // Nothing is sent when the stream has no user or the streamer is already followed.
        val streamer = stream.user ?: return@launch
        if (streamer.isFollowing) return@launch

        userRepository.followUser(streamer.userId).catch {
            Logger2.logError(it)
        }.collect { result ->
            when (result) {
                is Result.Success -> {
                    // Only success updates the follow state, using the follower count the server
                    // returned; the other results change nothing.
                    updateFollowState(
                        userId = streamer.userId,
                        isFollowed = true,
                        followers = result.data.followingCount,
                        actionScreen = FollowEventWrapper.RelatedScreens.STREAM_VIEW,
                    )
                }
                is Result.GenericError -> {}
                Result.Loading -> {}
                Result.NetworkError -> {}
                Result.Idle -> {}
            }
        }
    }

    // endregion

    // region LiveData

    /**
     * The flag indicating if this is the final page that server can reach
     * server return empty list in the next page after the last page
     */
    var isFinalStreamListPage = false

    /**
     * Fetch stream list data and publish it together with the refresh flag
     * @param isRefresh True if we want to run full list load, false if we want to append
     * @param isLiveStreams Get live stream list, return all if false
     */
    fun getListStream(isRefresh: Boolean, isLiveStreams: Boolean, postStreamKey: String? = null) =
        viewModelScope.launch {

            // Once set, this flag stops every later load, refreshes included.
            if (isFinalStreamListPage) return@launch

            // Refresh starts at 0. Otherwise the offset is the size of the last successful list,
            // for example 20 loaded items give offset 20; with no successful list it is 0.
            val offset = if (isRefresh) 0 else (streamListData.value?.second as? Result.Success<*>)?.data.safeAs<List<*>>()?.size ?: 0

            streamRepository.getListStream(offset, isLiveStreams, postStreamKey)
                .catch {
                    Logger2.logError(it)
                }.collect {
                    streamListData.value = Pair(isRefresh, it)
                }
        }

    /**
     * A null stream does nothing; the stream id is passed twice and every result is ignored.
     */
    fun postView(data: StreamModel?) {
        data?.run {
            viewModelScope.launch {
                streamRepository.postView(id, id)
                    .collect(object :
                        FlowCollector<Result<StreamViewedResponseModel>> {
                        override suspend fun emit(value: Result<StreamViewedResponseModel>) {
                            when (value) {
                                is Result.Loading -> {}
                                is Result.Success -> {}
                                is Result.NetworkError -> {}
                                is Result.GenericError -> {}
                                else -> {}
                            }
                        }
                    })
            }
        }
    }

    /**
     * Returns true only when a non-empty URL was stored and the new one differs. For example "a"
     * then "b" gives true, nothing stored then "a" gives false, and a null argument gives false
     * and keeps the old URL.
     */
    fun checkAndReloadPlayer(streamingUrl: String?): Boolean {
        var result = false
        streamingUrl?.run {
            if (!streamingUrlData.value.isNullOrEmpty() && !contentEquals(streamingUrlData.value)) {
                result = true
            }
            // Any non-null URL is stored, whatever the result.
            streamingUrlData.value = this
        }
        return result
    }

    // endregion

    // region Join stream

    private val streamingUrlData = MutableLiveData<String>()

    /**
     * Each call makes a new MediatorLiveData. It fetches when no URL is stored or reload is set,
     * and passes on every non-null URL from streamingUrlData, including the one already stored.
     */
    fun getStreamVideo(reload: Boolean = false): LiveData<String> =
        MediatorLiveData<String>().apply {
            if (streamingUrlData.value == null || reload) {
                fetchStreamVideoUrl()
            }

            addSource(streamingUrlData) {
                if (it != null) {
                    value = it
                }
            }
        }

    private fun fetchStreamVideoUrl() = viewModelScope.launch {
    }

    /**
     * Connects to the chat server and forwards the result of joining the RTM channel to the view
     */
    fun connectChatServer() {
        // The listener is installed before connect, so the result of the first join attempt
        // reaches it. Failure invokes onJoinStart and success invokes onJoinEnd, both through
        // viewModelScope.
        chatManager.setConnectionListener(ChatManager.JoinConnectionListener(object : ChatManager.RtmJoinListener {
            override fun onRtmJoinChannelFailed() {
                viewModelScope.launch {
                    onJoinStart?.invoke()
                }
            }

            override fun onRtmJoinChannelSuccess() {
                viewModelScope.launch {
                    onJoinEnd?.invoke()
                }
            }
        }))
        chatManager.connect()
    }

    /**
     * Leaves the stream's chat channel.
     */
    suspend fun leaveStream() {
        // Leaves whichever channel chatManager holds, or an empty name when it has none.
        chatManager.leaveRoom(chatManager.getChannelId().orEmpty())
    }

    // endregion

    // region Retrieve statistics and high-light icon

    /**
     * Should use in conjunction with [disableNetworkListener]
     */
    @ExperimentalPagingApi
    fun enableNetworkListener(isAlternate: Boolean = false): Job? {
        // The returned Job is what disableNetworkListener cancels.
        return viewModelScope.launch {
            // get stream stats or alternate stream id
            val streamId = currentStream?.run { if (!isAlternate) id else alternateStreamId } ?: run {
                sendErrorToLog {
                    generateErrorMessage = "[enableNetworkListener] stream ID is null"
                    error = NullPointerException(generateErrorMessage)
                }
                return@launch
            }

            // get stream service type
            var serviceType = currentStream?.run {
                // A missing service type defaults to IVS.
                if (isAlternate) correctServiceType else serviceInfo?.type
            } ?: StreamServiceType.IVS

            // dynamic service type
            when (serviceType) {
                // An unrecognized service type is logged as a warning and treated as IVS.
                StreamServiceType.UNRECOGNIZED -> {
                    sendWarningToLog(generateErrorMessage = "unknown stream service value")
                    serviceType = StreamServiceType.IVS
                }
                else -> {}
            }

            // app id
            val channelName = Backbone.local(NotificationEventBridge.TAG_APP_ID_STREAM).data as? String ?: ""

            // The statistic job is launched in viewModelScope, not as a child of this coroutine,
            // so cancelling this job alone would not stop it.
            val statisticJob = getStreamStatistic(isAlternate, streamId.toString(), serviceType, channelName)
            try {
                statisticJob.join()
            } finally {
                // Cancelling the outer job makes join throw, and this finally then cancels the
                // statistic job too.
                statisticJob.cancel()
            }
        }
    }

    fun disableNetworkListener(job: Job?) {
        job?.cancel()
    }

    /**
     * Collects the stream statistics and marks the network as low when the bitrate drops
     */
    fun getStreamStatistic(
        isAlternate: Boolean,
        streamId: String,
        serviceType: StreamServiceType,
        channelName: String
    ) = viewModelScope.launch {
        // Alternate streams publish every statistic result as it comes, with no bitrate check.
        if (isAlternate) {
            streamRepository.fetchStreamStatistic(streamId)
                .catch {
                    Logger2.logError(it)
                }.collect {
                    streamStatisticData.value = it
                }
            return@launch
        }

        when (serviceType) {
            StreamServiceType.IVS -> {
                // Only successful results are kept, so a loading or error result never reaches the
                // zip.
                val statistic = streamRepository.fetchStreamStatistic(streamId)
                    .filter { it is Result.Success }
                val ivsChannelArn = currentStream?.ivsChannelArn ?: ""
                val bitrateFlow = flow<Int?> {
                    emit(streamRepository.getIvsBitrate(channelName, ivsChannelArn))
                }

                // zip ends when the shorter flow ends, and the bitrate flow emits once, so at most
                // one result is published. A bitrate of 200 marks the network low, 300 does not,
                // and a null bitrate leaves the flag unchanged.
                statistic.zip(bitrateFlow) { result, bitrate ->
                    if (bitrate != null) {
                        (result as? Result.Success<StreamStatisticModel>)?.data?.isNetworkLow = bitrate < 250
                    }
                    result
                }.catch {
                    Logger2.logError(it)
                }.collect {
                    streamStatisticData.value = it
                }
            }
            else -> {
                // For other services, every result is published; only successes with a positive
                // bitrate get the low-network flag.
                streamRepository.fetchStreamStatistic(streamId)
                    .catch {
                        Logger2.logError(it)
                    }.collect { result ->
                        if (result is Result.Success && result.data.bitrate > 0.0) {
                            // bitrate is reported in bps, compare in kbps
                            result.data.isNetworkLow = result.data.bitrate / 1000 < 400.0
                        }
                        streamStatisticData.value = result
                    }
            }
        }
    }

    // endregion

    // region Others

    fun joinCrossChannelChat(crossChannelName: String) = viewModelScope.launch {
        // Joins the named room on viewModelScope; the returned Job lets the caller wait or cancel.
        chatManager.joinRoom(crossChannelName)
    }

    /**
     * Logs the reset, then clears errorState; setting value requires the main thread.
     */
    fun clearErrorState() {
        sendErrorToLog {
            generateErrorMessage = "Begin to reset global error state"
        }

        updateErrorState {
            value = null
        }
    }

    /** The chat of the joined channel; messageBuffer is created on first use. */
    fun getChatSession(): ChatMessageStore = messageBuffer ?: ChatMessageStore().also { messageBuffer = it }

    /** What sendErrorToLog writes: a message and what was thrown, if anything. */
    class LogEntry {
        var generateErrorMessage: String = ""
        var error: Throwable? = null
    }

    private fun sendErrorToLog(build: LogEntry.() -> Unit) {
        val entry = LogEntry().apply(build)
        // The throwable is logged when present; otherwise the message text is logged.
        Logger2.error(entry.error ?: entry.generateErrorMessage)
    }

    private fun sendWarningToLog(generateErrorMessage: String) = Logger2.warn(generateErrorMessage)

    /** The stream screen's error, if any; clearErrorState empties it. */
    val errorState = MutableLiveData<Throwable?>()

    /**
     * Runs the block with errorState as receiver, so the block writes it directly.
     */
    private fun updateErrorState(update: MutableLiveData<Throwable?>.() -> Unit) = errorState.update()

    // endregion

    companion object {
        const val FOLLOW_LOG_TAG = "Follow status"
    }
}

/** This value as a T, or null when it is not one. */
private inline fun <reified T> Any?.safeAs(): T? = this as? T
