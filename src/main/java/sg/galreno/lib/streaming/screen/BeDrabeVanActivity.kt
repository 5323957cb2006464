package sg.galreno.lib.streaming.screen

import android.net.Uri
import android.os.Bundle
import app.live.product.ShopManagementDialog
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.StreamStatisticModel
import android.view.View
import app.result.SessionError
import app.stream.StreamResolution
import sg.galreno.lib.streaming.model.StreamType
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.pk.PKStatistic
import app.viewer2.InitializeRunnerCoroutine
import app.viewer2.PkSignalCheckLoop
import app.viewer2.PkSignalTimeoutTask
import app.viewer2.StartSyncingRunner
import sg.galreno.lib.streaming.StreamingApplication
import viewmodel.notifyViewersEnterPkMode
import app.viewer2.runForceCloseLiveStream
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.StreamModel
import viewmodel.PkRequestCoroutine
import app.pk.dialog.PkRematchDialog
import app.pk.dialog.PkWaitingRematchDialog
import sg.galreno.lib.streaming.model.PkMvpResponse
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import viewmodel.LeavePkContinuation
import viewmodel.PkMvpUsersCoroutine
import viewmodel.RematchAcceptSender
import viewmodel.RematchRequestSender
import viewmodel.PkAcceptCoroutine
import app.pk.dialog.OpponentPkListMapper
import app.pk.dialog.PkGamePickerDialog
import app.pk.dialog.PkOpponentPickerDialog
import app.pk.dialog.PkOpponentPickerViewModel
import sg.galreno.lib.streaming.model.request.ListOpponentPkRequest
import app.rtc.NetworkQualityMonitor
import app.viewer2.HostControlsListener
import app.viewer2.HostPkSignalListener
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.SettingConfig
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import streaming.controller.HybridStreamController
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel
import sg.galreno.lib.streaming.model.BeautyConfig
import android.app.AlertDialog
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.beauty.FilterItem
import app.live.product.LiveShopBottomSheet
import app.result.Result
import app.ui.binding.DealProductBinding
import app.util.ContextUtils
import app.viewer2.BeautyPanelUpdater
import app.viewer2.ChatMessageEmitter
import app.chat3.MessageListener
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow
import app.viewer2.DrabeVanObserver
import app.viewer2.HostPreLiveCallback
import app.viewer2.SettingsChangeListener
import app.viewer2.disconnectFromSocket
import com.knockknock.live.R
import messages.showWarningMsg
import sg.galreno.lib.streaming.model.TagListLiveStreamModel
import sg.galreno.lib.streaming.model.request.CreateStreamRequestModel
import viewmodel.BeautyListJob
import viewmodel.UploadAchievedMessagesTask
import sg.galreno.lib.streaming.customview.liveStream.BlsFloatingTextPad
import sg.galreno.lib.streaming.model.chat.FloatingTextModel
import viewmodel.CreateStreamJob
import viewmodel.endStream
import viewmodel.streamPopularIndexCoroutine

/**
 * The host's live-stream screen. Its observers and actions in app.viewer2 take it as their owner.
 */
class BeDrabeVanActivity : BaseStreamingActivity(), PkGamePickerDialog.PkGamePickerListener, PkOpponentPickerDialog.OnPkOpponentPickerDialog, PkRematchDialog.PkRematchListener, MessageListener {

    /** Set while a PK battle runs on this stream. */
    var pkActive = false

    override fun isPkActive(): Boolean = pkActive

    lateinit var binding: BeDrabeVanBinding

    /**
     * The host's phase as the observers set and compare it: 1 back to pre-live, 3 ended by an
     * admin, 4 live, 6 under maintenance, 7 ended.
     */
    var hostMode = 0

    /** The stream's state as the end-of-stream paths read it: 3 while streaming, 6 once ended. */
    var streamState = 0

    /** Set while a start is under way, so a second tap does not start again. */
    var isStarting = false

    /** The running phase of a PK (initialising, countdown, statistics); cancelled when it ends. */
    var pkController: Job? = null

    /** The opponent whose PK invitation waits for the network check. */
    var pendingPkInvitation: ChatUserInfo? = null

    /** Checks the network before an accepted PK starts. */
    var networkQualityMonitor: NetworkQualityMonitor? = NetworkQualityMonitor()

    /** PK invitations and accepts sent to this host. */
    private val pkSignals = HostPkSignalListener(this)

    /** The club (event) picked on the pre-live screen. */
    var club: ClubModel? = null
    var selectedCategoryId = 0
    var selectedResolution: StreamResolution = StreamResolution.RESOLUTION_HD
    var streamingMode: StreamingMode = StreamingMode.SIMPLE
    var settingConfig: SettingConfig? = null

    /** The stream runs from an external encoder (OBS) rather than this phone's camera. */
    var createStreamOBS = false
    var isAllowChangeOrientation = false

    /** Viewers now in the room, as the chat server counts them less the host. */
    var _concurrentUserCount = 0

    /** The streamer this screen shows (the signed-in host). */
    var host: UserModel? = null

    /** The stream's counts as last fetched, and the retries of their fetches. */
    var streamStatistic = StreamStatisticModel()
    var localPopularity = 0
    var streamStatsRetryCount = 0
    var beginStreamRetryCount = 0
    var retryCounter = 0L
    var isCallingStopIvsStream = false

    /** Slugs of the streams this host already battled, sent with a request for new rivals. */
    var pkRivalSlugs: List<String> = emptyList()

    /** The cover picked and cropped on the pre-live screen, uploaded once the stream exists. */
    var croppedUri: Uri? = null

    /** The host's products and the sheets that manage (host) and show (live shop) them. */
    var productList: List<ProductModel>? = null
    var selectProductBottomSheet: ShopManagementDialog? = null

    /** Pings the chat socket while the stream runs. */
    var pingWSJob: Job? = null

    /** Session errors (multiple login, failed token refresh) that end the live after a warning. */
    val authorizeErrors = Channel<SessionError>(Channel.UNLIMITED)

    /** Chat messages waiting for the host's chat list. */
    val chatMessages = Channel<ChatMessageModel>(Channel.UNLIMITED)

    /** Each value tells that the PK opponent's video is loading (true) or done (false). */
    val pkLoadingState = Channel<Boolean>(Channel.CONFLATED)

    /** Whether the stream runs; joins and their signals are dropped once it does. */
    fun isViewerReady(): Boolean = streamState == 3

    /** Set while a PK invitation sent by this host waits for an answer. */
    @set:JvmName("assignPkInviting") var pkInviting = false

    fun setPkInviting(inviting: Boolean) {
        pkInviting = inviting
    }

    /** Stream categories for the pre-live picker, fetched on the first tap. */
    var categories: List<TagListLiveStreamModel>? = null

    /** What the host's account allows; FHD streaming needs an upgraded account. */
    class AccountInfo(val isUpgraded: Boolean = false)
    var accountInfo = AccountInfo()

    /** The pre-live screen's action bar, the deal animation, and the go-live control (the pre-live screen). */
    var actionBarViews: DealProductBinding? = null
    var dealProductBinding: DealProductBinding? = null
    var goLiveButton: DealProductBinding? = null

    /** The summary shown once the stream has ended. */
    var endStreamScreen: EndStreamScreen? = null

    /** Counts the advance mode's start down on the timer view. */
    var countDownTimer: StartCountdown? = null

    var liveShopBottomSheet: LiveShopBottomSheet? = null
    private var isEnding = false

    private val coverPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) croppedUri = (ContextUtils.copyUriToCache(this, uri) ?: uri).also { binding.preLiveScreen.loadAvatar(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BeDrabeVanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        goLiveButton = DealProductBinding(binding.root, binding.preLiveScreen)
        binding.preLiveScreen.callback = HostPreLiveCallback(this)
        binding.settingsPanel.setOnBlsSettingListeners(SettingsChangeListener(this))
        binding.hostControllers.listeners = HostControlsListener(this)
        binding.hostControllers.binding.floatingTextPad.setOnStickyPositionChangedListener(object : BlsFloatingTextPad.OnStickyPositionChangedListener {
            // The host's text goes to the stream's viewers in its chat (type 6) and to the server, for viewers who join later.
            override fun onStickyPositionChanged(lastFloatingTextModel: FloatingTextModel) {
                val slug = streamViewModel.currentStream?.slug ?: return
                lastFloatingTextModel.channelId = slug
                streamViewModel.chatManager.showChatMessage(lastFloatingTextModel)
                liveData<Result<*>> { UploadAchievedMessagesTask(streamViewModel, slug, listOf(lastFloatingTextModel)).invoke(this) }
                    .observe(this@BeDrabeVanActivity) {}
            }
        })
        streamViewModel.chatManager.addSystemListener(pkSignals)
        // The stream's chat reaches the host's chat list through chatMessages, as the viewer page's reaches its own.
        streamViewModel.messageListener = this
        binding.hostControllers.setMessageScope(lifecycleScope)
        binding.hostControllers.setAnnouncementGiftView(findViewById(R.id.vsGiftAnnouncement))
        binding.hostControllers.jackpotAnnouncementView = findViewById(R.id.blsJackpotAnnouncementView)
        binding.hostControllers.setRedPackageAnnouncementView(findViewById(R.id.blsRedPackageAnnouncementView))
        binding.hostControllers.setValnoToAnnouncementView(findViewById(R.id.blsValnoToAnnouncementView))
        lifecycleScope.launch {
            chatMessages.receiveAsFlow().filter { it.messageType in CHAT_LINES }
                .collect { binding.hostControllers.apply { chatStyleUtil.styleMessage(it) }.newChatMessage(it) }
        }
        streamViewModel.chatManager.getConcurrentUsers().observe(this, DrabeVanObserver(this, 1))
        streamViewModel.announcementEvents.observe(this, DrabeVanObserver(this, 2))
        liveData<Result<*>> { BeautyListJob(streamViewModel)(this) }.observe(this, DrabeVanObserver(this, 8))
    }

    /** A message of the stream's chat (the host's own lines too, once sent) waits in chatMessages for the chat list. */
    override fun onMessageReceived(msg: ChatMessageModel, userInfo: ChatUserInfo?) {
        lifecycleScope.launch { ChatMessageEmitter(this@BeDrabeVanActivity, msg).emitMessage() }
    }

    override fun onDestroy() {
        streamViewModel.chatManager.removeMessageListener(pkSignals)
        super.onDestroy()
    }

    /** One-vs-one: the host picks the opponent from the opponent picker. */
    override fun onOneVsOneSelected() = PkOpponentPickerDialog().show(supportFragmentManager, PkOpponentPickerDialog::class.java.name)

    /** Random: one opponent of the opponent picker's first page is invited as if picked there; with none, the host is told. */
    override fun onRandomSelected() {
        val opponents = PkOpponentPickerViewModel(streamViewModel.streamRepository)
        lifecycleScope.launch {
            opponents.repository.getOpponentPkList(ListOpponentPkRequest(page = PkOpponentPickerDialog.INITIAL_PAGE)).collect(OpponentPkListMapper({
                if (it is Result.Success) it.data.result?.randomOrNull()?.let(::onOpponentPicked)
                    ?: toast.ToastUtils.showToastRes(this@BeDrabeVanActivity, R.string.item_list_empty)
            }, opponents, true))
        }
    }

    /** The picked opponent is asked to a PK; on success the invitation goes out and this host waits. */
    override fun onOpponentPicked(pkConfig: PKConfig) {
        val request = PkRequestCoroutine(streamViewModel, streamViewModel.currentStream?.slug.orEmpty(), pkConfig.opponentUserId)
        liveData<Any> { request(this) }.observe(this, ResultHandler(this, pkConfig))
    }

    fun showLoading(onCancel: (() -> Unit)? = null) = showDialog(false, null, onCancel)

    fun dismissLoading() = dismissDialog()

    /** Creates the stream from the pre-live screen's choices; the result goes to the go-live steps. */
    fun startLive(title: String, password: String, isPrivate: Boolean, isSurpriseRoom: Boolean, advancedOption: Boolean, useExternalCam: Boolean) {
        if (isStarting) return
        isStarting = true
        createStreamOBS = useExternalCam
        val request = CreateStreamRequestModel(
            streamTitle = title, streamPassword = password, streamMode = streamingMode,
            tagId = selectedCategoryId, wowzaVideoResolution = selectedResolution.height, clubId = club?.clubId ?: 0,
            shouldShowLikeCount = true, shouldShowViewCount = true, isJoinClub = club != null, isObs = useExternalCam,
        )
        liveData<Result<*>> { CreateStreamJob(streamViewModel, request).run(this) }.observe(this, DrabeVanObserver(this, 3))
    }

    /** The created stream goes out from this phone: the streamer starts and the server is told it began. */
    fun prepareCallStartFunctionOnSDK(stream: StreamModel) {
        startStream(stream)
        streamerController?.startPublish(stream.rtmpUrl ?: stream.slug.orEmpty(), stream.streamId)
        streamViewModel.rtmDelegate = this
        streamViewModel.connectChatServer(this, stream.user?.userName.orEmpty(), stream.slug.orEmpty(), null, null)
        streamViewModel.getChatSession()
        beginStream()
    }

    fun beginStream() {
        val slug = streamViewModel.currentStream?.slug ?: return
        liveData<Result<*>> { streamViewModel.streamRepository.beginStream(slug).collect { emit(it) } }.observe(this, DrabeVanObserver(this, 13))
    }

    fun fetchStreamStats() {
        val slug = streamViewModel.currentStream?.slug ?: return
        liveData<Result<*>> { streamViewModel.streamRepository.fetchStreamStatistic(slug).collect { emit(it) } }.observe(this, DrabeVanObserver(this, 20))
    }

    fun fetchPopularity() {
        liveData<Result<out Any>> { streamViewModel.streamPopularIndexCoroutine(this, streamViewModel.streamType.name, 0, 1, 1) }
            .observe(this, DrabeVanObserver(this, 5))
    }

    /** The product list: the host's own sheet to manage it (kind 11) or the live shop (kind 12). */
    fun openProducts(manage: Boolean) {
        val hostId = streamViewModel.cachedUserId
        liveData<Result<*>> { streamViewModel.streamRepository.getProductListByHostId(hostId).collect { emit(it) } }
            .observe(this, DrabeVanObserver(this, if (manage) 11 else 12))
    }

    /** A product moved to the given place in the list; the live list follows. */
    fun applyProduct(product: ProductModel, position: Int, slug: String?) {
        val list = productList.orEmpty().filter { it.id != product.id }.toMutableList()
        list.add(position.coerceIn(0, list.size), product)
        productList = list
        slug?.let { streamViewModel.trackShareStream(it) }
    }

    /** The product shown to viewers as the deal, or none. */
    fun sendProductSelection(product: ProductModel?, position: Int) {
        dealProductBinding = product?.let { DealProductBinding.inflate(layoutInflater, binding.layoutBottomAction as ViewGroup, false) }
        if (product != null && position >= 0) applyProduct(product, position, null)
    }

    fun fetchCategories() {
        lifecycleScope.launch {
            streamViewModel.streamRepository.getTagListLiveStream().collect {
                if (it is Result.Success) {
                    categories = it.data
                    if (it.data.isNotEmpty()) showCategoryPicker()
                }
            }
        }
    }

    fun showCategoryPicker() {
        val list = categories ?: return
        AlertDialog.Builder(this).setItems(list.map { it.tagName }.toTypedArray()) { _, i ->
            selectedCategoryId = list[i].tagId
            binding.preLiveScreen.onCategoryChanged(list[i].tagName)
        }.show()
    }

    fun pickCoverImage() = coverPicker.launch("image/*")

    fun applyStreamingMode() {
        binding.hostControllers.streamingMode = streamingMode
    }

    /** The stream's state, for the host to read. */
    fun showStateDialog() {
        showPopup1Option(message = getString(if (streamState == 3) R.string.bls_host_state_live else R.string.bls_host_state_offline))
    }

    fun handleSessionExpired() = endLiveWithReason(getString(R.string.bls_user_live_stream_session_warning))

    /** Advance mode counts the start down on the timer. */
    fun handleStartStreamAdvLogic() {
        binding.pkTimer.visibility = View.VISIBLE
        if (countDownTimer == null) countDownTimer = StartCountdown(this)
    }

    fun handleEndStreamByAdmin() {
        hostMode = 3
        endStreamWithoutConnectionAPI()
    }

    /** Ends here without telling the server (it ended the stream or cannot be reached). */
    fun endStreamWithoutConnectionAPI() {
        pingWSJob?.cancel()
        endStream(false)
        showEndScreen()
    }

    fun endLiveStreamFlowWithoutConnectingSocket() {
        streamViewModel.disconnectFromSocket()
        endStreamWithoutConnectionAPI()
    }

    /** Sets up the beauty panel: the streamer's own beautify tree, then the filters and stickers the server lists. */
    suspend fun setupBeautyData(filters: List<FilterItem>, stickers: List<FilterItem>) {
        binding.beautyPanel.setBeautyItems(streamerController?.getBeautyFilters().orEmpty())
        BeautyPanelUpdater(this, filters.toMutableList(), stickers.toMutableList())(lifecycleScope)
    }

    /** The PK request went through: this host waits for the opponent's answer. */
    fun createPKStreamSuccess() {
        setPkInviting(true)
        binding.hostControllers.setPkWaitingIndicator(true)
    }

    fun pendingStartPK() {
        pkInviting = false
        binding.hostControllers.setPkWaitingIndicator(false)
    }

    fun isOnPK() = enterPkMode()

    /** Starts the PK's running phase (the emoji round that opens it). */
    fun startRandomEmoji() = refreshPkState()

    /** Once live, the account's profile is fetched again, as its OBS flag may have changed. */
    fun requestSwitchAccount() {
        liveData<Result<*>> { streamViewModel.userRepository.getUserDetail(sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel(streamViewModel.cachedUserId)).collect { emit(it) } }
            .observe(this, DrabeVanObserver(this, 17))
    }

    fun showBeginStreamError(message: String? = null) {
        isStarting = false
        showWarningMsg(message ?: getString(R.string.bls_error_message_create_stream_network_error))
    }

    fun showNetworkLowWarning() = showWarningMsg(getString(R.string.bls_message_network_low))

    /** Ends the stream on the server; the totals come back to the end screen. */
    fun requestEndStream(reason: String) {
        if (isEnding) return
        isEnding = true
        streamViewModel.trackStreamEnd(this, reason)
        pingWSJob?.cancel()
        val slug = streamViewModel.currentStream?.slug.orEmpty()
        showEndScreen()
        endStream()
        liveData<Result<*>> { endStream(streamViewModel, slug) }.observe(this, DrabeVanObserver(this, 4))
    }

    fun isEndingStream() = isEnding || hostMode == 7

    /** The dialog of the wait for a PK opponent to reconnect; ResultHandlerAction closes it. */
    val waitingDialog by lazy(DefaultHelperFactory)

    /** The wait for the PK opponent ran out: the dialog closes and the live ends. */
    fun handleStreamExit() {
        waitingDialog.dismissDialog()
        requestEndStream("PK RECONNECT TIMEOUT")
    }

    /** Back while live asks the host to end the stream; the end screen then shows its totals. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (streamState != 3) return super.onBackPressed()
        showPopup2Options3(message = getString(R.string.bls_host_end_live_question), confirmCallback = { requestEndStream("END BY HOST") })
    }

    private fun showEndScreen() {
        if (endStreamScreen == null) endStreamScreen = EndStreamScreen(this).also { (binding.root as ViewGroup).addView(it.secondView) }
        endStreamScreen?.secondView?.streamingMode = streamingMode
    }

    /** The camera preview runs while the screen shows: the host's streamer is made once, on the camera view. */
    override fun onResume() {
        super.onResume()
        if (streamerController == null) {
            streamerController = HybridStreamController(this, binding.cameraView, selectedResolution, streamViewModel.getBeautyOption(), 0, null)
            binding.beautyPanel.onBlsBeautyAdjustmentListeners = HostBeautyListener()
        }
        streamerController?.onResume()
    }

    override fun onPause() {
        streamerController?.onPause()
        super.onPause()
    }

    /** The beauty panel's changes go to the streamer's beauty filter. */
    inner class HostBeautyListener : BlsBeautyAdjustmentPanel.OnBlsBeautyAdjustmentListener {
        override fun onConfigReset(config: BeautyConfig?) {}
        override fun onBeautyValueChanged(name: String?, value: Double, tag: Int?) {
            if (name != null) streamerController?.setBeautyParam(name, value.toFloat(), tag)
        }
        override fun onConfigChanged(config: BeautyConfig?) {
            setBeautyOn(true, config)
            binding.beautyPanel.visibility = View.GONE
        }
        override fun onPanelReset() = setBeautyOn(false, null)

        /** The streamer's beauty goes on or off, and the go-live pages and the live screen's beauty button show it. */
        private fun setBeautyOn(on: Boolean, config: BeautyConfig?) {
            streamerController?.setBeautyEnabled(on, config)
            binding.preLiveScreen.onBeautyCamStateChanged(on)
            binding.hostControllers.setBottomButtonSelected(on)
        }
    }

    fun setPkMode(on: Boolean) {
        if (on) enterPkMode() else exitPkMode()
    }

    /** Shows the PK split view in place of the host controllers. */
    fun enterPkMode() {
        pkActive = true
        streamViewModel.streamType = StreamType.PK
        binding.welleTro.visibility = View.VISIBLE
        binding.pkTimer.visibility = View.VISIBLE
    }

    /** Back to a normal live: the PK phase stops and its views are cleared and hidden. */
    fun exitPkMode() {
        pkActive = false
        pkInviting = false
        pkController?.cancel()
        pkController = null
        streamViewModel.streamType = StreamType.NORMAL_LIVE
        // The stream's viewers hear the battle end (4, in the stream's chat), and the rival's RTC channel is left.
        streamViewModel.currentUser?.takeIf { streamViewModel.pkConfig != null }?.let { u -> streamViewModel.chatManager.showChatMessage(PKSignalMessage(u.userId,
            u.userName.orEmpty(), u.displayName.orEmpty(), u.avatarUrl, 4, streamViewModel.currentStream?.slug.orEmpty(), sendTime = System.currentTimeMillis())) }
        (application as? StreamingApplication)?.getStreamServer()?.leaveChannel2()
        streamViewModel.pkConfig = null
        binding.welleTro.resetPk()
        binding.welleTro.visibility = View.GONE
        binding.pkTimer.visibility = View.GONE
        binding.hostControllers.setPkWaitingIndicator(false)
    }

    /** A signal of the running battle: the backend's scores (25), the rival's rematch request (31), accept (32), decline (33), leave (4). */
    fun onPkSignal(signal: PKSignalMessage) {
        val config = streamViewModel.pkConfig ?: return
        when (signal.status) {
            25 -> signal.pkStatistic?.let { s ->
                val challenger = s.challengerUserId == streamViewModel.currentUser?.userId
                config.myStarCount = if (challenger) s.challengerStarCount else s.challengeeStarCount
                config.opponentStarCount = if (challenger) s.challengeeStarCount else s.challengerStarCount
                binding.welleTro.showScore(config.myStarCount, config.opponentStarCount)
            }
            31 -> if (rematchWanted) startRematch(true) else rivalWantsRematch = true
            32 -> if (rematchWanted) startRematch(false)
            33, 4 -> {
                PkWaitingRematchDialog.dismissByTag(supportFragmentManager)
                (supportFragmentManager.findFragmentByTag(PkRematchDialog::class.java.name) as? PkRematchDialog)?.dismissAllowingStateLoss()
                exitPkMode()
            }
        }
    }

    private var rematchWanted = false
    private var rivalWantsRematch = false

    /** The battle is over: the result, each side's MVPs, and the offer of a rematch. */
    fun showPkResult() {
        val config = streamViewModel.pkConfig ?: return
        binding.welleTro.showResult(getString(when {
            config.myStarCount > config.opponentStarCount -> R.string.bls_pk_result_win
            config.myStarCount < config.opponentStarCount -> R.string.bls_pk_result_lose
            else -> R.string.bls_pk_result_draw
        }))
        liveData<PkMvpResponse> { PkMvpUsersCoroutine(this, streamViewModel).run() }.observe(this, DrabeVanObserver(this, 19))
        PkRematchDialog.newInstance(R.drawable.bls_animated_pk_text).show(supportFragmentManager, PkRematchDialog::class.java.name)
    }

    /** Yes to a rematch: the rival is asked (or, having asked, answered) and this host waits for them. */
    override fun onRematchAccepted() {
        rematchWanted = true
        if (rivalWantsRematch) return startRematch(true)
        RematchRequestSender(streamViewModel).send()
        PkWaitingRematchDialog.newInstance2(R.drawable.bls_animated_pk_text).show(supportFragmentManager, "PkWaitingRematchDialog")
    }

    override fun onRematchDeclined() {
        streamViewModel.sendRtmRematchReject()
        leavePk()
    }

    /** The rematch offer ran out. */
    override fun onDialogDismissed() = leavePk()

    private fun startRematch(accept: Boolean) {
        if (accept) RematchAcceptSender(streamViewModel).send()
        rematchWanted = false
        rivalWantsRematch = false
        PkWaitingRematchDialog.dismissByTag(supportFragmentManager)
        (supportFragmentManager.findFragmentByTag(PkRematchDialog::class.java.name) as? PkRematchDialog)?.dismissAllowingStateLoss()
        streamViewModel.pkConfig?.apply { myStarCount = 0; opponentStarCount = 0 }
        binding.welleTro.resetPk()
        startPkCountdown()
    }

    /** Leaves the battle: it ends on the server, the rival hears it, and this screen is solo again. */
    fun leavePk() {
        val slug = streamViewModel.currentStream?.slug ?: return
        liveData<Result<*>> { LeavePkContinuation(streamViewModel, slug)(this) }.observe(this, Observer { })
        streamViewModel.sendRtmDisConnectPkMode()
        exitPkMode()
    }

    /** Back to zero counts for a new stream. */
    fun resetStreamStats() {
        streamStatistic = StreamStatisticModel()
        localPopularity = 0
        streamStatsRetryCount = 0
        beginStreamRetryCount = 0
    }

    /** The stream has ended: the live controls give way to the pre-live screen. */
    fun onStreamEnded() {
        isStarting = false
        refreshHostScreen(this)
    }

    /** Stops the streamer and frees the camera and encoder. */
    fun releaseResources() {
        streamerController?.stopStream()
        streamerController?.release()
        streamerController = null
    }

    /** Ends the live for the given reason, then signs out to the login screen. */
    fun endLiveWithReason(reason: String) = runForceCloseLiveStream(this, reason)

    /** Ends the stream, with the status as the reason that is tracked. */
    fun setStatus(status: String) = stopLive(status)

    fun stopLive(reason: String) {
        streamViewModel.trackStreamEnd(this, reason)
        endStream()
    }

    /** Stops streaming; viewers hear of the end only when notify is set and the stream ran. */
    fun endStream(notify: Boolean = true) {
        if (notify && streamState == 3) {
            streamViewModel.sendHostEndedMessage()
        }
        streamState = 6
        hostMode = 7
        streamerController?.stopStream()
        binding.hostControllers.setTimerRunning(false)
        onStreamEnded()
    }

    fun stopStream() = endStream()

    fun finishBroadcast() {
        releaseResources()
        finish()
    }

    /** The stream is created and runs: the live controls replace the pre-live screen. */
    fun startStream(model: StreamModel) {
        streamViewModel.currentStream = model
        isEnding = false
        streamState = 3
        hostMode = 4
        binding.hostControllers.shouldShowPkButton = true
        binding.hostControllers.setDisplayName(streamViewModel.currentUser?.displayName.orEmpty())
        binding.hostControllers.setTimerRunning(true)
        refreshHostScreen(this)
    }

    fun leaveStream() = streamViewModel.disconnectChat()

    fun refreshStream() = refreshHostScreen(this)

    fun showBeautyOptions() {
        binding.beautyPanel.visibility = View.VISIBLE
    }

    /** The picked resolution goes to the streamer. */
    fun applyResolution() {
        streamerController?.setStreamResolution(selectedResolution)
    }

    /** An invitation is being answered, so this host no longer waits on its own. */
    fun prepareForPk() {
        pkInviting = false
        binding.hostControllers.setPkWaitingIndicator(false)
    }

    /** The PK views, where the rival's stream plays. */
    val agoraView: ViewGroup? get() = binding.welleTro.pkViewsContainer

    /** Puts this host's and the opponent's videos side by side in the PK view. */
    fun updatePkViews() {
        val config = streamViewModel.pkConfig ?: return
        val welleTro = binding.welleTro
        welleTro.opponentUserId = config.opponentUserId
        welleTro.ownHostUserId = streamViewModel.currentUser?.userId ?: 0
        val surfaces = streamerController?.getRemoteViews()
        welleTro.showPkViews(surfaces?.get(welleTro.ownHostUserId), surfaces?.get(welleTro.opponentUserId))
        lifecycleScope.launch { PkSignalCheckLoop(this@BeDrabeVanActivity).run() }
    }

    /**
     * Starts the PK: the stream's viewers hear of it (50, with the battle's config), and the hosts' handshake
     * (StartSyncingRunner) runs until the rival's video shows here, when PkSignalTimeoutTask starts the set-up countdown.
     */
    fun refreshPkState() {
        // An invitation accepted here is confirmed to the server as the PK starts.
        val accepted = streamViewModel.pkConfig?.takeIf { pendingPkInvitation != null }
        if (accepted != null) {
            val accept = PkAcceptCoroutine(streamViewModel, streamViewModel.currentStream?.slug.orEmpty(), accepted.opponentSlug)
            liveData<Any> { accept(this) }.observe(this, Observer { })
        }
        streamViewModel.pkConfig?.let { streamViewModel.notifyViewersEnterPkMode(it) }
        pkController?.cancel()
        pkController = lifecycleScope.launch(block = StartSyncingRunner(this))
        lifecycleScope.launch { PkSignalTimeoutTask(this@BeDrabeVanActivity).run() }
    }

    /** The set-up countdown, replacing any phase that runs (the handshake, or the last battle for a rematch). */
    fun startPkCountdown() {
        pkController?.cancel()
        pkController = lifecycleScope.launch { InitializeRunnerCoroutine(this@BeDrabeVanActivity).run() }
    }

    companion object {
        /** The kinds the chat list shows as lines, as the viewer page shows them: chat, share, follow, join and notice lines. */
        private val CHAT_LINES = setOf(1, 4, 5, 100, 411)

        /** The scores of both sides, with timeLeftMillis in whole seconds. */
        @JvmStatic
        fun buildPkStatistic(activity: BeDrabeVanActivity, timeLeftMillis: Long): PKStatistic {
            val vm = activity.streamViewModel
            val config = vm.pkConfig
            return PKStatistic(
                vm.currentUser?.userId ?: 0, vm.currentUser?.userName, config?.myStarCount ?: 0,
                config?.opponentUserId ?: 0, config?.opponentUserName.orEmpty(), config?.opponentStarCount ?: 0,
                (timeLeftMillis / 1000L).toInt()
            )
        }

        /** Asks the server to start a PK between this stream and the opponent. */
        @JvmStatic
        fun sendPkRequest(activity: BeDrabeVanActivity, opponent: ChatUserInfo) {
            val vm = activity.streamViewModel
            val request = PkRequestCoroutine(vm, vm.currentStream?.slug.orEmpty(), opponent.userId)
            liveData<Any> { request(this) }.observe(activity, Observer { })
        }

        /** Shows the live controls while streaming, the pre-live screen otherwise. */
        @JvmStatic
        fun refreshHostScreen(activity: BeDrabeVanActivity) {
            val live = activity.streamState == 3
            activity.binding.hostControllers.visibility = if (live) View.VISIBLE else View.GONE
            activity.binding.viewSwitcher.visibility = if (live) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun dismissHost(activity: BeDrabeVanActivity) = activity.finishBroadcast()

        @JvmStatic
        fun closeHost(activity: BeDrabeVanActivity) = activity.finishBroadcast()
    }

    override fun onLocaleChanged() {
        recreate()
    }

    override fun onSessionRefresh() {
    }

    override fun onLoginRequested() {
        finish()
    }

    override fun onAccessDenied() {
        finish()
    }

    override fun onBanConfirmed() {
        finish()
    }

    /** The chat reports joins and leaves on its own thread: a watcher who joins is listed as in the stream (as the viewer page's ViewerUpdateTask2 does), so poke-all may reach them. */
    override fun onUserJoined(user: UserModel?, lastChannel: String) {
        if (user != null) runOnUiThread { binding.hostControllers.watcherAdapter?.addOrUpdateUser(binding.recyclerView, user,
            streamViewModel.isInPkMode(), user.userName == streamViewModel.currentUser?.userName) }
    }

    /** The room's viewers, with their levels as the server has them, fill the host's viewer list. */
    override fun onUsersUpdated(users: List<UserModel>, channelId: String) {
        lifecycleScope.launch {
            streamViewModel.userRepository.getLevels(users.map { it.userName }).collect(ViewerLevelCollector(users, this@BeDrabeVanActivity))
        }
    }

    override fun onUserLeft(user: UserModel?, channelId: String) {
        if (user != null) runOnUiThread { binding.hostControllers.watcherAdapter?.removeUser(user) }
    }
}
