package app.viewer2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.view.SurfaceView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.drabevan.OnReceivePokeBackCoroutine
import app.drabevan.PokeBackNotifyAction
import androidx.lifecycle.viewModelScope
import app.config3.BeliveConfig
import app.drabevan.NewValnoToMessageAction
import app.drabevan.OnReceiveRedPackageCoroutine
import app.ivs.IvsPlayerWrapper2
import app.login2.visible
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.ReloadEventWrapper
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.StreamServiceType
import toast.ToastUtils
import app.chat3.MessageListener
import app.chat3.UserListener
import app.chat4.UiTaskRunnable
import app.callback.ResultCallback
import app.chat2.OptionsBottomSheet
import androidx.lifecycle.liveData
import hu.ValnoToTotalView
import sg.galreno.lib.streaming.model.ValnoToDrawResponse
import sg.galreno.lib.streaming.model.ValnoToTicket
import sg.galreno.lib.streaming.model.ValnoToTicketRequest
import viewmodel.ValnoToTicketFetch
import viewmodel.drawValnoToTicket
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import app.profile.ui.UserProfileDialog
import app.redpacket.RedPackageGrabOpener
import com.bumptech.glide.Glide
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers
import sg.galreno.lib.streaming.customview.prelive.BlsViewersPreLiveScreen
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.StreamType
import sg.galreno.lib.streaming.model.SwipeStreamUIModel
import sg.galreno.lib.streaming.model.WhoSentKick
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.MvpMessageModel
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.model.chat.PokeMessageModel
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import sg.galreno.lib.streaming.screen.BaseStreamingActivity
import viewmodel.StreamViewModel

/**
 * One page of the swipeable viewer: a single live stream, its cover until it plays, and the
 * viewer's live-screen controls. The stream's chat messages are handed to it one by one.
 */
class ViewerFragment : Fragment(), MessageListener, UserListener, ResultCallback {

    /** The views of the page (bls_fragment_viewer); secondView holds the player's surface. */
    class Views(val root: FrameLayout, val ivStreamCover: ImageView, val progress: ProgressBar, val controllers: BlsLiveViewerScreenControllers,
                val secondView: FrameLayout, val liveEnded: TextView)

    lateinit var binding: Views

    /** Shared with the activity, so every page sees the same stream state. */
    val viewModel: StreamViewModel by lazy { (requireActivity() as BaseStreamingActivity).streamViewModel }

    @JvmField
    var chatFragment: HostScreenView? = null

    @JvmField
    var screenControllers: BlsLiveViewerScreenControllers? = null

    /** The stream an ended stream points to, shown instead when set. */
    @JvmField
    var announcementSlug: String? = null

    /** 4 once the page is connected and showing its stream. */
    var connectionState: Int = 0

    var slug: String? = null

    /** The stream's club (its clubId), shown once the page is connected; the gift panel offers its gifts. */
    var club: ClubModel? = null

    /** The count of the lucky tickets the viewer holds; a tap on it offers their draw. */
    @JvmField
    var announcementHelper: ValnoToTotalView? = null

    /** The kind of lucky ticket the viewer holds (ValnoToTicketFetch), the one a draw takes. */
    private var valnoToTicket: ValnoToTicket? = null

    /** Run when the chat connection of a live stream starts and ends. */
    var onClose: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    /** When this page began to load its stream, for the READY tracking duration. */
    var playerStartTime: Long = System.currentTimeMillis()
    var lastUpdateTime: Long = 0L
    var autoPlay: Boolean = true

    /** A stream being broadcast now, rather than a recording. */
    val isLive: Boolean get() = viewModel.currentStream?.isBeingLive() == true
    var coverImageUrl: String? = null
    var isMuted: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bls_fragment_viewer, container, false) as FrameLayout
        binding = Views(root, root.findViewById(R.id.ivStreamCover), root.findViewById(R.id.pbViewerLoading), root.findViewById(R.id.blsViewerControllers),
            root.findViewById(R.id.flViewerPlayer), root.findViewById(R.id.tvViewerLiveEnded))
        announcementHelper = root.findViewById(R.id.valnoToTotalView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chatFragment = activity as? HostScreenView
        screenControllers = binding.controllers
        val controls = ViewerControlsListener(this)
        binding.controllers.listeners = controls
        binding.controllers.setMessageScope(viewLifecycleOwner.lifecycleScope)
        binding.controllers.setAnnouncementGiftView(view.findViewById(R.id.vsGiftAnnouncement))
        binding.controllers.jackpotAnnouncementView = view.findViewById(R.id.blsJackpotAnnouncementView)
        binding.controllers.setRedPackageAnnouncementView(view.findViewById(R.id.blsRedPackageAnnouncementView))
        binding.controllers.setValnoToAnnouncementView(view.findViewById(R.id.blsValnoToAnnouncementView))
        binding.controllers.binding.blsRedPackageCounter.apply { scope = viewLifecycleOwner.lifecycleScope; listener = RedPackageGrabOpener(this@ViewerFragment) }
        binding.controllers.setOnClickListener { controls.like() }
        announcementHelper?.setOnClickListener { showValnoToDraw() }
        preLiveScreen.listeners = PreLiveJoinListener(this)
        slug = getSlugArgument()
        coverImageUrl = arguments?.getString(ARG_COVER, "")
        showCover()
    }

    /** Only the page on screen is resumed: it loads and plays its stream. */
    override fun onResume() {
        super.onResume()
        if (connectionState == 0 && player == null) runStartStream()
    }

    /** A page swiped away stops its player and leaves its stream. */
    override fun onPause() {
        super.onPause()
        val started = player != null
        releasePlayer()
        val stream = viewModel.currentStream
        if (started && stream != null && stream.slug == slug) {
            viewModel.viewModelScope.launch { viewModel.leaveStream(stream.streamId, stream.slug.orEmpty()) }
            viewModel.currentStream = null
        }
        connectionState = 0
    }

    override fun onDestroyView() {
        releasePlayer()
        screenControllers = null
        super.onDestroyView()
    }

    private var player: VideoPlayer? = null

    /** The stream's player; resetPlayer makes a fresh one. */
    val belivePlayer: VideoPlayer get() = player ?: resetPlayer().let { player!! }

    /** The views over which the player draws, while the page has its views. */
    val overlayBinding: Views? get() = if (view != null) binding else null

    val liveEndedScreen: TextView? get() = overlayBinding?.liveEnded

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    /** Replaces the page's player with a new one drawing on a new surface, its states reported to onPlayerStateChanged. */
    fun resetPlayer() {
        releasePlayer()
        val container = binding.secondView
        container.removeAllViews()
        val surface = SurfaceView(requireContext())
        container.addView(surface, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        player = IvsPlayerWrapper2(requireContext()).apply {
            init()
            setBlsListener(StateListener())
            attachView(surface, false, false)
        }
    }

    private inner class StateListener : PlayerListener {
        override fun onStateChanged(state: VideoPlayer.PlayerState?) {
            if (state != null && view != null) onPlayerStateChanged(state)
        }
        override fun onBufferProgress(percentComplete: Long, percentBuffered: Int, duration: Long) {}
        override fun onProgress(startPosition: Long, startOffset: Int, duration: Long, endOffset: Int) {}
        override fun onRenderedFirstFrame() {}
        override fun onError(error: PlaybackError?) {}
        override fun onPositionDiscontinuity() {}
    }

    /** The page asking for a stream's title and password, over the rest while it shows. */
    private val preLiveScreen: BlsViewersPreLiveScreen get() = binding.root.findViewById(R.id.blsViewerPreLive)

    /**
     * Loads the stream by [slug] (or, from the pre-live screen, by [title] and [password]), joins it
     * and plays it; a stream its slug does not give (a protected one) is asked for on the pre-live
     * screen, which stays until a stream plays; one that has ended shows the ended notice.
     */
    fun createStream(slug: String?, title: String?, password: String?) {
        val repository = viewModel.streamRepository
        viewLifecycleOwner.lifecycleScope.launch {
            val details = if (slug != null) repository.fetchStreamDetailsBySlug(slug) else repository.fetchStreamDetailsByTitle(title.orEmpty(), password.orEmpty())
            details.catch { }.collect { result ->
                when (result) {
                    is Result.Success -> playStream(result.data)
                    is Result.GenericError -> {
                        hideProgress()
                        preLiveScreen.apply { coverImageUrl?.takeIf { it.isNotEmpty() }?.let(::updateStreamCover) }.visible()
                        ToastUtils.showToast(context, result.message, isError = true)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun playStream(stream: StreamModel) {
        if (view == null) return
        preLiveScreen.visibility = View.GONE
        viewModel.currentStream = stream
        viewModel.hostUsername = stream.publisher.userName.orEmpty()
        club = stream.clubId?.takeIf { it > 0 }?.let { ClubModel(it) }
        screenControllers?.apply {
            setDisplayName(stream.publisher.displayName.orEmpty())
            setViewsCount(stream.viewCount)
            setLikesCount(stream.likeCount)
            // The cart shows for a stream whose host has a shop (the stream carries its link), as the host's statistics show it.
            shouldShowCartIcon = !stream.cartUrl.isNullOrBlank()
        }
        if (!stream.isBeingLive()) {
            hideProgress()
            liveEndedScreen?.visible()
            return
        }
        viewModel.joinStream(BeliveConfig.getInstance().beliveApiKey.orEmpty(), stream.slug.orEmpty(), false,
            stream.serviceInfo?.type ?: StreamServiceType.IVS)
        belivePlayer.setDataSource(stream.webStreamUrl.orEmpty())
        loadValnoToTickets()
        viewModel.chatManager.observeConnected().value?.let { ViewerEventObserver(this, 7).onChanged(it) }
    }

    /** Leaves the stream that ended: its chat channel and the stream itself; the screens that list streams reload. */
    fun leaveStream() {
        val stream = viewModel.currentStream ?: return
        leaveChannel()
        viewModel.viewModelScope.launch { viewModel.leaveStream(stream.streamId, stream.slug.orEmpty()) }
        liveEndedScreen?.visible()
        viewModel.postReloadEvent(ReloadEventWrapper.Reasons.VIEWER_STREAM_ENDED_NORMALLY, ReloadEventWrapper.RelatedScreens.VIEWER_SCREEN)
    }

    fun getSlugArgument(): String? = arguments?.getString(ARG_SLUG)

    /** Shows [model] on this page in place of the stream it had. */
    fun bindStream(model: SwipeStreamUIModel) {
        (arguments ?: Bundle().also { arguments = it }).apply {
            putString(ARG_SLUG, model.slug)
            putString(ARG_COVER, model.coverImage)
        }
        slug = model.slug
        coverImageUrl = model.coverImage
        connectionState = 0
        playerStartTime = System.currentTimeMillis()
        if (view != null) showCover()
    }

    private fun showCover() {
        binding.ivStreamCover.visibility = View.VISIBLE
        binding.progress.visibility = View.VISIBLE
        if (!coverImageUrl.isNullOrEmpty()) Glide.with(this).load(coverImageUrl).into(binding.ivStreamCover)
    }

    /** The viewer is the broadcaster only when the stream's publisher is the signed-in user. */
    fun isBroadcaster(): Boolean = viewModel.currentStream?.publisher?.userName?.let { viewModel.isCurrentUsername(it) } == true

    fun closeStream() {
        activity?.finish()
    }

    fun onPageClosed(closed: Boolean) {
        if (closed) closeStream()
    }

    fun onKicked(kick: WhoSentKick) = closeStream()

    /** Reloads the list of streams; the pages are built again from the fresh list. */
    fun refreshStream() {
        slug?.let { viewModel.getListStream(it, true) }
    }

    fun retryOnError() = refreshStream()

    /** Switches the page on screen to the stream [slug]. */
    fun showAnnouncement(slug: String?) {
        if (slug != null) viewModel.swipeStreamData.value = SwipeStreamUIModel(slug, "")
    }

    fun updateMuteState(muted: Boolean) {
        isMuted = muted
    }

    /** The host's PK signals in the stream's chat: the battle's config (50) puts the page in PK mode, its end (4, 26) takes it out; the phases between keep it. */
    fun onPkSignal(message: PKSignalMessage) {
        if (message.pkConfig == null && message.status != 4 && message.status != 26) return
        viewModel.pkConfig = message.pkConfig
        viewModel.streamType = if (message.pkConfig != null) StreamType.PK else StreamType.NORMAL_LIVE
    }

    fun onGiftMessage(message: ChatMessageModel) {
        val gift = message as? GiftMessageModel ?: return
        screenControllers?.showGiftAnimation(gift)
        screenControllers?.newChatGiftMessage(gift)
    }

    fun updateGoldFans(gold: Long) {
        screenControllers?.setGoldCount(gold)
    }

    fun onNoticeMessage(message: ChatMessageModel) {
        screenControllers?.addMessage(message)
    }

    /** A poke in the stream's chat: it shows in the chat, and the page's listener is told. */
    fun onPokeMessage(message: PokeMessageModel) {
        val controllers = screenControllers ?: return
        viewLifecycleOwner.lifecycleScope.launch { OnReceivePokeBackCoroutine(controllers, message).execute() }
        PokeBackNotifyAction(controllers, message)()
    }

    fun onRedPackageMessage(message: RedPackageMessageModel) {
        val controllers = screenControllers ?: return
        viewLifecycleOwner.lifecycleScope.launch { OnReceiveRedPackageCoroutine(controllers, message).execute() }
    }

    fun onMvpMessage(message: MvpMessageModel) {
        screenControllers?.addMessage(message)
    }

    fun showClubEvent(club: ClubModel) {
        screenControllers?.clubModel = club
    }

    fun setGoldCount2(gold: Int) {
        screenControllers?.setGoldCount(gold.toLong())
    }

    /** Hides the loader. */
    fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    /** Hides the loader and the cover, once the stream is ready to show. */
    fun hideProgress2() {
        hideProgress()
        binding.ivStreamCover.visibility = View.GONE
    }

    /** Each chat message of the stream is handled on the main thread. */
    override fun onMessageReceived(msg: ChatMessageModel, userInfo: ChatUserInfo?) {
        activity?.runOnUiThread(UiTaskRunnable(msg, this))
    }

    /** The chat's members, with their levels as the server has them, fill the viewer list (on the main thread). */
    override fun onUsersUpdated(users: List<UserModel>, channelId: String) {
        if (view != null) viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userRepository.getLevels(users.map { it.userName }).collect(ViewerListCollector(users, this@ViewerFragment))
        }
    }

    /** The chat reports joins and leaves on its own thread; the list changes on the main thread. */
    override fun onUserJoined(user: UserModel?, lastChannel: String) {
        if (user != null) activity?.runOnUiThread(ViewerUpdateTask2(this, user, 0))
    }

    override fun onUserLeft(user: UserModel?, channelId: String) {
        if (user != null) activity?.runOnUiThread(ViewerUpdateTask2(this, user, 1))
    }

    /** Leaves the stream's chat channel. */
    fun leaveChannel() = viewModel.disconnectChat()

    fun showUserProfile(userId: Int, userName: String, avatar: String?, tag: String) {
        val publisher = viewModel.currentStream?.publisher
        UserProfileDialog.newInstance(
            userId, userName, avatar, isBroadcaster(), publisher?.userName == userName, false, slug.orEmpty(), true
        ).apply { listener = ViewerProfileListener(this@ViewerFragment) }.show(childFragmentManager, tag.ifEmpty { "UserProfileDialog" })
    }

    fun onValnoToMessage(message: ValnoToMessageModel) {
        val controllers = screenControllers ?: return
        viewLifecycleOwner.lifecycleScope.launch { NewValnoToMessageAction(controllers, message).execute() }
    }

    /** Loads the lucky tickets the viewer holds; their count shows while there are some. */
    fun loadValnoToTickets() {
        liveData<Result<*>> { with(ValnoToTicketFetch(viewModel)) { fetch() } }.observe(viewLifecycleOwner) { result ->
            val tickets = ((result as? Result.Success<*>)?.data as? List<*>)?.filterIsInstance<ValnoToTicket>() ?: return@observe
            valnoToTicket = tickets.firstOrNull { it.totalTicket > 0 }
            announcementHelper?.setTotalTicket(valnoToTicket?.totalTicket ?: 0)
        }
    }

    /** The draws a tap on the ticket count offers: one ticket, and ten while ten are held. */
    private fun showValnoToDraw() {
        val ticket = valnoToTicket ?: return
        val held = announcementHelper?.total ?: 0
        val draws = listOf(1, 10).filter { it <= held }.map { n ->
            OptionsBottomSheet.OptionItem(getString(R.string.lucky_ticket_draw, n)) { drawValnoTo(ValnoToTicketRequest(ticket.giftId, n)) }
        }
        OptionsBottomSheet().apply { optionItems += draws }.showDialog(childFragmentManager)
    }

    /** Draws the request's tickets; ValnoToResultObserver shows the prizes and the tickets left. */
    fun drawValnoTo(request: ValnoToTicketRequest) {
        liveData<Result<*>> { drawValnoToTicket(viewModel, request.giftId, request.amount) }
            .observe(viewLifecycleOwner, ValnoToResultObserver(this, request.amount, valnoToTicket?.icon.orEmpty(), request.giftId))
    }

    /** A result dialog's "draw again". */
    override fun reDrawValnoTo(request: ValnoToTicketRequest) = drawValnoTo(request)

    /** The coins a draw won, which go to the viewer's balance. */
    fun sumReceiverBeans(result: ValnoToDrawResponse): Int = result.valnoToReceiver.sumOf { it.receiverBean }

    companion object {
        const val ARG_SLUG = "EXTRAS_SLUG"
        const val ARG_COVER = "ARG_PARAMS_COVER_IMAGE_URL"
        /** Read by the viewer's update tasks; the page sets no flags. */
        const val DEFAULT_FLAGS = 0

        fun newInstance(stream: SwipeStreamUIModel): ViewerFragment = ViewerFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SLUG, stream.slug)
                putString(ARG_COVER, stream.coverImage)
            }
        }
    }
}
