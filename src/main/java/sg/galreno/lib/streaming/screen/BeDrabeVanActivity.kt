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
import app.viewer2.runForceCloseLiveStream
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.StreamModel
import viewmodel.PkRequestCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.SettingConfig
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import streaming.controller.HybridStreamController

/**
 * The host's live-stream screen. Its observers and actions in app.viewer2 take it as their owner.
 */
class BeDrabeVanActivity : BaseStreamingActivity() {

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
    private var pkInviting = false

    fun setPkInviting(inviting: Boolean) {
        pkInviting = inviting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BeDrabeVanBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** The camera preview runs while the screen shows: the host's streamer is made once, on the camera view. */
    override fun onResume() {
        super.onResume()
        if (streamerController == null) {
            streamerController = HybridStreamController(this, binding.cameraView, selectedResolution, streamViewModel.getBeautyOption(), 0, null)
        }
        streamerController?.onResume()
    }

    override fun onPause() {
        streamerController?.onPause()
        super.onPause()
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
        binding.welleTro.resetPk()
        binding.welleTro.visibility = View.GONE
        binding.pkTimer.visibility = View.GONE
        binding.hostControllers.setPkWaitingIndicator(false)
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
        streamState = 3
        hostMode = 4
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

    /** Puts this host's and the opponent's videos side by side in the PK view. */
    fun updatePkViews() {
        val config = streamViewModel.pkConfig ?: return
        val welleTro = binding.welleTro
        welleTro.opponentUserId = config.opponentUserId
        welleTro.ownHostUserId = streamViewModel.currentUser?.userId ?: 0
        val surfaces = streamerController?.getRemoteViews()
        welleTro.showPkViews(surfaces?.get(welleTro.ownHostUserId), surfaces?.get(welleTro.opponentUserId))
    }

    /** Starts the PK from its initialising countdown, replacing any phase that runs. */
    fun refreshPkState() {
        pkController?.cancel()
        pkController = lifecycleScope.launch { InitializeRunnerCoroutine(this@BeDrabeVanActivity).run() }
    }

    companion object {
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

    override fun onUserJoined(user: UserModel?, lastChannel: String) {
    }

    override fun onUsersUpdated(users: List<UserModel>, channelId: String) {
    }

    override fun onUserLeft(user: UserModel?, channelId: String) {
    }
}
