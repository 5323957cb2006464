/*
 * A ConstraintLayout that serves as the host's live-stream overlay: it inflates the host streaming
 * controls layout, binds its top panel, bottom panel, host info and chat list, and exposes setters
 * the streaming screen calls to update counts, icons, timers and event views. Construction
 * inflates and binds the views; onFinishInflate then applies the feature config, wires the click
 * listeners and creates the adapters, so chat and timer calls depend on it having run. Chat
 * messages go into a buffered channel that a collector started by setMessageScope drains. That
 * collector adds priority messages to the adapter at once and parks the rest in a pending set,
 * which a timer coroutine flushes in batches on the main thread. Invitations are throttled per
 * user name for 30 seconds, and clicks go out through the Listeners interface.
 */
package sg.galreno.lib.streaming.customview.liveStream

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.knockknock.live.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import drabevan.ChatRestoreListener
import app.drabevan.GiftDrawableCallback
import app.drabevan.HostControlClickListener
import app.drabevan.HostScreenRunnable
import drabevan.MvpClickListener
import app.drabevan.PinnedMessageListener
import drabevan.ScrollAnimationListener
import viewstub.AnnouncementStubListener
import bottompanel.BottomButtonClickListener
import app.ranking.RankAdapter
import app.viewer.ViewerListAdapter
import app.config3.BeliveConfig
import app.util.StringUtils
import app.tracking.AppUtils
import app.ui.binding.LiveScreenBinding
import app.ui.binding.LiveRoomBinding
import app.ui.binding.HostFollowBinding
import app.ui.binding.StreamControlsBinding
import app.ui.binding.DealProductBinding
import app.chat.ui.ChatMessageStyler
import app.login2.gone
import app.login2.visible
import app.login2.invisible
import app.login2.TimerCoroutine
import chat.adapter.ChatAdapter
import util.DimensionUtils
import app.util.media.ImageLoader
import sg.galreno.lib.core.view.TimerView
import sg.galreno.lib.streaming.customview.RecyclerViewFadingLayout
import sg.galreno.lib.streaming.customview.liveStream.viewersList.NoPredictiveAnimLinearLayoutManager
import sg.galreno.lib.streaming.customview.periscope.PeriscopeLayout
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.RedPackageCurrentLite
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.PokeMessageModel
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel
import sg.galreno.lib.streaming.screen.valnoTo.announcement.ValnoToAnnouncementView
import sg.galreno.lib.streaming.screen.redPackage.announcement.RedPackageAnnouncementLegacyView
import sg.galreno.lib.streaming.screen.redPackage.countdown.RedPackageCounterView
import sg.galreno.lib.streaming.screen.view.BlsAnnouncementGiftView
import sg.galreno.lib.streaming.screen.view.BlsAnnouncementJackpotView
import sg.galreno.lib.streaming.screen.view.GiftComboGroupView
import sg.galreno.lib.streaming.screen.view.BlsGiftAnimationView

open class BlsDrabeVanScreenControllers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ChatAdapter.Listener, ViewerListAdapter.ViewerClickListener {

    companion object {
        const val DEFAULT_COUNT = 0
    }

    /**
     * Built by hand in initViews, so it is set before any other member can run; topBinding and
     * bottomBinding are the nested panel bindings taken from the same construction.
     */
    internal lateinit var binding: LiveScreenBinding
    internal lateinit var topBinding: LiveRoomBinding
    private lateinit var bottomBinding: StreamControlsBinding
    private lateinit var hostInfoBinding: HostFollowBinding
    /**
     * Stays null until the animation ViewStub has been inflated; showGiftAnimation drops gifts
     * silently while it is null.
     */
    internal var animationBinding: DealProductBinding? = null
    var listeners: Listeners? = null
    internal lateinit var chatStyleUtil: ChatMessageStyler
    var timerListener: TimerView.TimerListener? = null
    internal lateinit var timerView: TimerView
    var supportFragmentManager: FragmentManager? = null
    var chatBoxItemClickListener: ChatAdapter.Listener? = null
    internal var watcherAdapter: ViewerListAdapter? = null
    lateinit var chatBoxAdapter: ChatAdapter
    private var chatLayoutManager: LinearLayoutManager? = null
    /**
     * Only read in this class: when true, refreshScrollDownButton shows the button instead of
     * jumping the chat to the newest message.
     */
    var isScrolledUp: Boolean = false
    var announcementGiftView: BlsAnnouncementGiftView? = null
    var jackpotAnnouncementView: BlsAnnouncementJackpotView? = null
    var redPackageAnnouncementView: RedPackageAnnouncementLegacyView? = null
        private set
    var valnoToAnnouncementView: ValnoToAnnouncementView? = null
        private set
    /**
     * The JVM setter is renamed because the property's generated setViewCount(Int) would clash
     * with the setViewCount(Int) function declared below.
     */
    @set:JvmName("assignViewCount") var viewCount: Int = 0
    var streamingMode: StreamingMode = StreamingMode.SIMPLE
        set(value) {
            field = value
            // BLS: Initialize ChatStyleUtil
            if (ChatMessageStyler.instance == null) {
                ChatMessageStyler.instance = ChatMessageStyler(context, null)
            }
            ChatMessageStyler.instance!!
        }
    var shouldShowViewCountFromViewers: Boolean = true
        set(value) {
            // The early return in this and the following setters skips redundant drawable loads
            // and relayout when the value is unchanged.
            if (field == value) {
                return
            }
            field = value
            val colorRes = if (value) R.color.white else R.color.bls_text_color_view_count_like_count_hidden_from_viewers
            // Bounds must be set because setCompoundDrawablesRelative, unlike its
            // WithIntrinsicBounds variant, does not size the drawable itself.
            val iconDrawable = loadDrawableWithBounds(
                if (value) R.drawable.ic_views else R.drawable.bls_ic_views_invisible
            )
            hostInfoBinding.viewsText.apply {
                setTextColor(ContextCompat.getColor(context, colorRes))
                setCompoundDrawablesRelative(null, null, iconDrawable, null)
            }
        }
    var shouldShowLikeCountFromViewers: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            val colorRes = if (value) R.color.white else R.color.bls_text_color_view_count_like_count_hidden_from_viewers
            val iconDrawable = loadDrawableWithBounds(
                if (value) R.drawable.bls_ic_likes else R.drawable.bls_ic_likes_invisible
            )
            hostInfoBinding.likesText.apply {
                setTextColor(ContextCompat.getColor(context, colorRes))
                setCompoundDrawablesRelative(null, null, iconDrawable, null)
            }
        }
    var shouldShowPkButton: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updatePkButtonVisibility()
        }
    var shouldShowCartIcon: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateCartIcon()
        }
    var shouldShowPromoCodeIcon: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updatePromoCodeIcon()
        }
    var hostAvatarUrl: String = ""
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateHostAvatar()
        }
    var clubModel: ClubModel? = null
        set(value) {
            // Compared with ClubModel equality, so assigning an equal but distinct instance does
            // not reload the icon.
            if (field == value) {
                return
            }
            field = value
            updateClubIcon()
        }

    override fun onUserClick(userModel: UserModel) {
        listeners?.onUserClick(userModel)
    }

    private fun setScrollDownButtonVisibility(visible: Boolean = false) {
        // The visibility is applied to binding.titleText; the setter's name is the only link to
        // the scroll-down button.
        binding.titleText.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Precedence is an explicit targetHeight, then useDefaultHeight, then the fallback. Both
     * percentages use the full display height from the system resources, not this view's height.
     * For example, on a 2000 px screen the default height is 480 px and the fallback is 600 px.
     */
    fun setChatBoxHeightDefault(targetHeight: Int? = null, useDefaultHeight: Boolean = false) {
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        binding.chatBox.apply {
            val param = this.layoutParams
            when {
                targetHeight != null -> {
                    param.height = targetHeight
                }

                useDefaultHeight -> {
                    param.height = (screenHeight * 0.24).toInt()
                }

                else -> {
                    param.height = (screenHeight * 0.3).toInt()
                }
            }
            this.layoutParams = param
        }
    }

    fun scrollChatToBottom() {
        // The chat layout manager uses reverseLayout, so adapter position 0 is the newest message
        // at the bottom.
        binding.chatBox.scrollToPosition(0)
        setScrollDownButtonVisibility(false)
    }

    /**
     * Invites only users who pass getValidWatcher, then stamps each invited name with the current
     * time so canInviteUser blocks them for the next 30 seconds. If no one is eligible, the
     * listener is asked to show a retry message and nothing is recorded.
     */
    fun inviteValidWatchers(view: View) {
        val eligibleWatchers = getValidWatcher()
        if (eligibleWatchers.isEmpty()) {
            listeners?.showMessage(R.string.please_try_again)
        } else {
            listeners?.onInviteUsers(eligibleWatchers)
            eligibleWatchers.forEach {
                watcherJoinTimes[it.userName.orEmpty()] = System.currentTimeMillis()
            }
        }
    }

    /**
     * Returns an empty list when there is no viewer adapter yet. Otherwise it keeps, in adapter
     * order, the viewers flagged as in the stream whose last invitation is at least 30 seconds
     * old.
     */
    private fun getValidWatcher(): List<UserModel> {
        val currentViewers = watcherAdapter?.viewers ?: return emptyList()
        val filteredViewers = mutableListOf<UserModel>()
        return filteredViewers.apply {
            currentViewers.forEach { viewer ->
                if (viewer.isInStreamUser && canInviteUser(viewer.userName.orEmpty())) {
                    add(viewer)
                }
            }
        }
    }

    val chatBoxHeight: Int
        get() = binding.chatBox.height

    val bottomPanelHeight: Int
        get() = bottomBinding.root.height

    val topPanelHeight: Int
        get() = topBinding.root.height

    val watcherList: List<UserModel>?
        get() = watcherAdapter?.viewers

    /**
     * With the user scrolled up, new messages only reveal the button. Otherwise the button is
     * hidden and the list is moved to the newest message, but only if the chat box is visible.
     */
    fun refreshScrollDownButton() {
        if (isScrolledUp) {
            setScrollDownButtonVisibility(true)
        } else {
            setScrollDownButtonVisibility(false)
            scrollChatToBottomIfVisible()
        }
    }

    /**
     * Setting a hardware layer keeps the 100 ms translation animations cheap. An offset above 150
     * px shrinks the chat to 100 dp and lifts the four views by the offset, so an offset of 200
     * gives translationY -200. An offset of exactly 150 takes the restore branch instead.
     */
    fun animateChatViews(offset: Int, useDefaultHeight: Boolean) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        if (offset > 150) {
            setChatBoxHeightDefault(targetHeight = DimensionUtils.dpToPx(100), useDefaultHeight = false);

            val viewsToAnimate = listOf<View>(
                binding.chatBox,
                binding.editField!!,
                binding.playerView!!,
                binding.primaryText!!
            )
            viewsToAnimate.forEach { view ->
                view
                    .animate()
                    .setDuration(100)
                    .translationY(-offset.toFloat())
                    .setListener(ScrollAnimationListener(this))
                    .start()
            }
        } else {
            // Restores the percentage-based height and moves all four views back to their resting
            // position.
            setChatBoxHeightDefault(useDefaultHeight = useDefaultHeight)

            val viewsToAnimate = listOf<View>(
                binding.chatBox,
                binding.editField!!,
                binding.playerView!!,
                binding.primaryText!!
            )
            viewsToAnimate.forEach { view ->
                view
                    .animate()
                    .setDuration(100)
                    .translationY(0f)
                    .setListener(ChatRestoreListener(this))
                    .start()
            }
        }
    }

    fun showGiftAnimation(model: GiftMessageModel) {
        // Inflates the stub first if needed; if animationBinding is still null afterwards, the
        // gift is dropped without error.
        inflateAnnouncementStub()
        animationBinding?.apply {
            (secondView as? BlsGiftAnimationView)?.enqueueGift(model, null)
        }
    }

    fun resetEventViews() {
        // Undoes the largeText = true that initViews sets on the shared styler.
        ChatMessageStyler.largeText = false
        // BLS: Clear Red Package items
        binding.blsRedPackageCounter.countdownJob?.cancel()
        binding.blsRedPackageCounter.listener = null
        binding.blsRedPackageCounter.gone()

        // BLS: Clear join messages
        binding.playerView?.clearQueue()
        binding.primaryText?.clearQueue()
    }

    fun scrollChatToBottomIfVisible() {
        val currentChatBox = binding.chatBox
        // An invisible chat box is left alone. Otherwise the runnable is posted so it runs after
        // any pending layout of the list.
        if (currentChatBox.visibility != VISIBLE) {
            return
        }
        currentChatBox.post(HostScreenRunnable(this, 0))
    }

    fun setEventButtonVisibility(show: Boolean) {
        binding.btnEvent.apply {
            if (show) {
                visible();
            } else {
                gone()
            }
        }
    }

    fun setTopLabelVisibility(show: Boolean) {
        topBinding.sixth?.apply {
            if (show) {
                visible()
            } else {
                gone()
            }
        }
    }

    /**
     * While live the countdown is hidden. Otherwise only the text is updated; this method never
     * makes the view visible again.
     */
    fun setEventCountDown(area: String, isLive: Boolean) {
        if (isLive) {
            binding.tvEventCountDown.gone()
        } else {
            binding.tvEventCountDown.text = area
        }
    }

    fun setLikeCount(like: Int) {
        // Only updates the text in ADVANCE mode; SIMPLE, the default, leaves it as it is.
        if (streamingMode == StreamingMode.ADVANCE) {
            hostInfoBinding.likesText.text = DimensionUtils.formatCount(like)
        }
    }

    fun updateMvpList(mvps: List<UserModel>, totalScore: Long) {
        (binding.rcvMvp.adapter as? RankAdapter)?.submitRankedList(mvps, totalScore)
    }

    fun updateInviteButtonVisibility() {
        // A null count, meaning there is no viewer adapter yet, is not equal to 0, so the invite
        // view is shown in that case.
        val viewerCount = watcherAdapter?.getItemCount()
        if (viewerCount == 0) {
            (topBinding.secondary as? View)?.gone()
        } else {
            (topBinding.secondary as? View)?.visible()
        }
    }

    // BLS: Queue up Red Package items
    fun setRedPackageItems(items: List<RedPackageCurrentLite>) {
        binding.blsRedPackageCounter.replaceQueue(items)
    }

    fun setTimerRunning(isRunning: Boolean) {
        if (isRunning) {
            // The listener is attached after the timer starts; stopping does not detach it.
            timerView.start();
            timerView.listener = timerListener
        } else {
            timerView.stop()
        }
    }

    fun setViewCount(views: Int) {
        // The shown count only ever grows: with viewCount at 120, a call with 100 or 120 is
        // ignored and a call with 150 updates both the field and the text. The initViews call with
        // the starting 0 therefore changes nothing.
        if (viewCount >= views) {
            return
        }
        viewCount = views
        hostInfoBinding.viewsText.text = DimensionUtils.formatCount(views)
    }

    fun setMvpVisibility(show: Boolean) {
        binding.rcvMvp.apply {
            if (show) {
                visible()
            } else {
                gone()
            }
        }
    }

    /**
     * Runs only when this view is inflated from XML, after init has built the bindings. The chat
     * adapter and timerView are created here, so chat and timer methods must not be used before
     * this point.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        timerView = hostInfoBinding.tmTimerView as TimerView
        val features = streamConfig.beliveFeaturesConfig
        // Feature flags from the shared config decide once, at inflation, which optional controls
        // appear.
        topBinding.viewerList.visibility = if (features.isWatcherList) VISIBLE else GONE
        bottomBinding.ibOnOffBeauty.visibility = if (features.isBeautyFilter) VISIBLE else GONE
        bottomBinding.ibShareStream.visibility = if (features.isShareButton) VISIBLE else GONE
        binding.floatingTextPad.shouldShowFloatingTextButton = features.isFloatingText
        if (!streamConfig.isSimpleLayout()) {
            // The top padding is 48 dp when the config asks for a large top padding and 8 dp
            // otherwise, and it is applied only outside the simple layout.
            binding.floatingTextPad.setPadding(
                0,
                if (features.largeTopPadding) DimensionUtils.dpToPx(48) else DimensionUtils.dpToPx(8),
                0,
                0
            )
        }
        (topBinding.secondary as? View)?.setOnClickListener(HostControlClickListener(this, 9))
        // Applies the property values, which may have been set before inflation finished, now that
        // the target views are bound.
        updateCartIcon()
        updatePkButtonVisibility()
        updateClubIcon()
        updatePromoCodeIcon()
        // Each HostControlClickListener gets this view and a distinct integer that tells the
        // clicks apart.
        bottomBinding.ibChat.setOnClickListener(HostControlClickListener(this, 0))
        hostInfoBinding.imgHostAvatar.setOnClickListener(HostControlClickListener(this, 1))
        bottomBinding.ibOnOffBeauty.setOnClickListener(HostControlClickListener(this, 2))
        bottomBinding.ibShareStream.setOnClickListener(HostControlClickListener(this, 3))
        bottomBinding.ibTelvoTra.setOnClickListener(BottomButtonClickListener(bottomBinding, this))
        bottomBinding.iconSwitchCamera.setOnClickListener(HostControlClickListener(this, 4))
        binding.firstButton?.setOnClickListener(HostControlClickListener(this, 5))
        binding.secondButton?.setOnClickListener(HostControlClickListener(this, 6))
        binding.pinnedMessageLayout?.listeners = PinnedMessageListener(this)
        topBinding.topInfoLayout.setOnClickListener(HostControlClickListener(this, 7))
        bottomBinding.blsIbPk.setOnClickListener(HostControlClickListener(this, 8))

        // The chat list: newest first in the adapter, drawn from the bottom up (position 0 is the bottom).
        chatLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        chatBoxAdapter = ChatAdapter(emptyList(), streamingMode, this)
        binding.chatBox.layoutManager = chatLayoutManager
        binding.chatBox.adapter = chatBoxAdapter

        // Viewer avatars list
        val viewerLayoutManager: LinearLayoutManager = NoPredictiveAnimLinearLayoutManager(context, 0, true)
        viewerLayoutManager.stackFromEnd = true
        topBinding.viewerList.layoutManager = viewerLayoutManager
        val adapter = ViewerListAdapter(this)
        watcherAdapter = adapter
        topBinding.viewerList.adapter = adapter

        binding.rcvMvp.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = RankAdapter(MvpClickListener(this@BlsDrabeVanScreenControllers))
        }
        updateHostAvatar()

        // Each of these images is loaded through ImageLoader.loadGiftImage rather than set
        // directly on the view.
        ImageLoader.loadGiftImage(topBinding.ivPopularIndex, R.drawable.bls_ic_animated_popular_star)
        ImageLoader.loadGiftImage(topBinding.ivDiamond, R.drawable.bls_ic_diamond)
        ImageLoader.loadGiftImage(hostInfoBinding.imgViewCount as ImageView, R.drawable.bls_ic_animated_view_count)
        ImageLoader.loadGiftImage(bottomBinding.blsIbPk, R.drawable.bls_ic_animated_pk_btn)
        // The cast runs only when the optional view exists, and it requires that view to be an
        // ImageView.
        topBinding.secondary?.let {
            ImageLoader.loadGiftImage(it as ImageView, R.drawable.bls_ic_animated_poke_all)
        }
    }

    private fun updatePkButtonVisibility() {
        bottomBinding.blsIbPk.visibility = if (shouldShowPkButton) VISIBLE else GONE
    }

    private fun loadDrawableWithBounds(resId: Int): Drawable? {
        // Returns null when the resource cannot be loaded; callers then clear the end drawable.
        return ContextCompat.getDrawable(context, resId)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private fun inflateAnnouncementStub() {
        // Once a binding exists the stub is not inflated again; the inflate listener registered in
        // initViews reacts to the inflation.
        if (animationBinding == null) {
            binding.rightLayout.inflate()
        }
    }

    private fun updateClubIcon() {
        // Without a club the event button is hidden. With a club, a missing or empty icon falls
        // back to the default avatar drawable and any other value is loaded as the icon.
        if (clubModel == null) {
            setEventButtonVisibility(false)
        } else {
            setEventButtonVisibility(true)
            ImageLoader.loadGiftImage(
                binding.imgEvent, clubModel?.icon.isNullOrEmpty().let {
                    if (it) {
                        R.drawable.bls_img_avatar_default
                    } else {
                        clubModel?.icon
                    }
                }
            )
        }
    }

    private fun updateHostAvatar() {
        ImageLoader.loadAvatar(hostInfoBinding.imgHostAvatar, hostAvatarUrl)
    }

    fun setAnnouncementGiftView(viewStub: ViewStub) {
        // Inflates the given stub right away; the field becomes null if the inflated layout has no
        // view with that id.
        announcementGiftView = viewStub.inflate().findViewById(R.id.blsGiftAnnouncementView)
    }

    fun setRedPackageAnnouncementView(view: RedPackageAnnouncementLegacyView) {
        redPackageAnnouncementView = view
    }

    fun setValnoToAnnouncementView(view: ValnoToAnnouncementView) {
        valnoToAnnouncementView = view
    }

    /**
     * Names over 16 characters that match either StringUtils pattern keep 16 characters plus an
     * ellipsis, while other long names keep 15 plus an ellipsis. For example, a 20-character name
     * that matches neither pattern becomes 15 characters and "…", and a name of exactly 16
     * characters is shown unchanged.
     */
    fun setDisplayName(newName: String) {
        hostInfoBinding.displayNameText.apply {
            val text = when {
                newName.isEmpty() -> ""
                newName.length > 16 && StringUtils.hanCharsPattern.matcher(newName).find() -> {
                    newName.substring(0, 16) + "\u2026"
                }

                newName.length > 16 && StringUtils.complexPasswordPattern.matcher(newName).find() -> {
                    newName.substring(0, 16) + "\u2026"
                }

                newName.length > 16 -> {
                    newName.substring(0, 15) + "\u2026"
                }

                else -> newName
            }
            this.text = text
        }
    }

    private fun updateCartIcon() {
        binding.firstButton?.apply {
            // INVISIBLE rather than GONE keeps the button's space, so neighbouring views do not
            // shift when it toggles.
            visibility = if (shouldShowCartIcon) {
                VISIBLE
            } else {
                INVISIBLE
            }
        }
    }

    private fun updatePromoCodeIcon() {
        binding.secondButton?.apply {
            visibility = if (shouldShowPromoCodeIcon) {
                VISIBLE
            } else {
                INVISIBLE
            }
        }
    }

    // A watcher can be invited again 30 seconds after the last invitation
    private fun canInviteUser(userName: String): Boolean {
        // A name never invited reads as time 0 and passes. A user invited at time t becomes
        // eligible again from t + 30000 ms onward.
        val lastInvitedAt = watcherJoinTimes[userName] ?: 0L
        return lastInvitedAt + 30000L <= System.currentTimeMillis()
    }

    fun setDurationLimitation(durationLimitationInSecond: Long) {
        // The value is taken in seconds, as the parameter name states, and stored on the timer
        // view.
        timerView.durationLimitation = durationLimitationInSecond
    }

    fun setGoldCount(gold: Long) {
        (topBinding.fifth as TextView).text = AppUtils.formatDecimal(gold)
    }

    val streamDuration: Long
        get() = timerView.getStreamDurationTime()

    /**
     * Each call starts another channel collector and another batching timer in the given scope.
     * The timer coroutine runs on Dispatchers.Main, so the adapter update and the post happen on
     * the UI thread.
     */
    fun setMessageScope(coroutineScope: CoroutineScope) {
        messageScope = coroutineScope
        coroutineScope.launch {
            messageChannel.receiveAsFlow().collect(ChatMessageHandler(this@BlsDrabeVanScreenControllers))
        }
        val updateAction: () -> Unit = {
            if (pendingChatMessages.size > 0) {
                chatBoxAdapter.submitMessages(pendingChatMessages.toList(), false)
                pendingChatMessages.clear()
                binding.chatBox.post(HostScreenRunnable(this, 1))
            }
        }
        coroutineScope.launch(Dispatchers.Main, block = TimerCoroutine(0L, 500L, updateAction))
    }

    fun newChatGiftMessage(model: GiftMessageModel) {
        // Messages sent before setMessageScope has run are dropped because there is no scope to
        // launch in. Sending inside a coroutine means a full buffer suspends that coroutine, not
        // the caller.
        messageScope?.launch {
            messageChannel.send(model)
        }
    }

    fun newChatMessage(message: ChatMessageModel) {
        messageScope?.launch {
            messageChannel.send(message)
        }
        // Runs right away, before the launched send has delivered the message.
        refreshScrollDownButton()
    }

    fun setPkWaitingIndicator(show: Boolean) {
        // Centres the indicator horizontally over the PK button through its end margin. With a
        // 1080 px wide container, the button at window x 900 and 100 px wide, and a 40 px
        // indicator, the button centre is 130 px from the right edge and marginEnd is 110. The
        // window x is read as the distance from this view's left edge.
        if (show) {
            binding.blsIvPkWaitingIndicator.apply {
                visible()
                val xy = IntArray(2)
                bottomBinding.blsIbPk.getLocationInWindow(xy)
                val pkCenterDistance =
                    this@BlsDrabeVanScreenControllers.width - xy[0] - (bottomBinding.blsIbPk.width * 0.5).toInt()
                val marginEnd = pkCenterDistance - (binding.blsIvPkWaitingIndicator.width * 0.5).toInt()
                val params = layoutParams as LayoutParams
                params.setMargins(0, 0, marginEnd, 0)
                layoutParams = params
            }
        } else {
            // INVISIBLE keeps the indicator's layout slot, so later margin updates measure against
            // the same position.
            binding.blsIvPkWaitingIndicator.invisible()
        }
    }

    fun setPopularIndex(popularIndex: Int) {
        (topBinding.seventh as TextView).text = AppUtils.formatNumber(popularIndex.toFloat())
    }

    fun setBottomButtonSelected(selected: Boolean) {
        bottomBinding.ibOnOffBeauty.isSelected = selected
    }

    /**
     * Set by setMessageScope and used by the send methods to launch channel sends.
     */
    private var messageScope: CoroutineScope? = null
    /**
     * Carries every chat message from the public send methods to ChatMessageHandler; BUFFERED
     * gives it the default buffer capacity.
     */
    internal val messageChannel = Channel<ChatMessageModel>(Channel.BUFFERED)
    /**
     * Holds non-priority messages between flushes. A linked set keeps arrival order and drops a
     * message equal to one already waiting.
     */
    private val pendingChatMessages = linkedSetOf<ChatMessageModel>()
    /**
     * Maps a user name to the time in milliseconds of that user's last invitation; entries are
     * only added or overwritten, never removed.
     */
    private val watcherJoinTimes = hashMapOf<String, Long>()
    private val streamConfig: BeliveConfig = BeliveConfig.getInstance()

    /**
     * Properties declared above this block are already initialized when initViews runs, because
     * Kotlin runs initializers and init blocks in declaration order.
     */
    init {
        initViews()
    }

    private fun initViews() {
        // Inflates the controls layout directly into this view, then looks up the children by id.
        LayoutInflater.from(context).inflate(R.layout.bls_layout_host_streaming_controllers, this)
        // Views resolved with missingView are required and abort construction if absent. Lookups
        // without it, such as the cart, promo code, join layouts, pinned message and combo gift
        // box, may be null, which is why later code reaches them through safe calls.
        val floatingTextPad = ViewBindings.findChildViewById<BlsFloatingTextPad>(this, R.id.blsFloatingTextPad)
            ?: missingView(R.id.blsFloatingTextPad)
        val cartButton = ViewBindings.findChildViewById<ImageButton>(this, R.id.blsIbCart)
        val promoCodeButton = ViewBindings.findChildViewById<ImageButton>(this, R.id.blsIbPromoCode)
        val pkWaitingIndicator = ViewBindings.findChildViewById<ImageView>(this, R.id.blsIvPkWaitingIndicator)
            ?: missingView(R.id.blsIvPkWaitingIndicator)
        val joinTopLayout =
            ViewBindings.findChildViewById<BlsMessageJoinTopLayout>(this, R.id.blsMessageJoinTopLayout)
        val vipJoinTopLayout =
            ViewBindings.findChildViewById<BlsMessageVipJoinTopLayout>(this, R.id.blsMessageVipJoinTopLayout)
        val pinnedMessageLayout =
            ViewBindings.findChildViewById<BlsPinnedMessageLayout>(this, R.id.blsPinnedMessageLayout)
        val redPackageCounter = ViewBindings.findChildViewById<RedPackageCounterView>(this, R.id.blsRedPackageCounter)
            ?: missingView(R.id.blsRedPackageCounter)
        val eventButton = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.btnEvent)
            ?: missingView(R.id.btnEvent)
        val scrollDownButton = ViewBindings.findChildViewById<TextView>(this, R.id.btnScrollDown)
            ?: missingView(R.id.btnScrollDown)
        val chatBox = ViewBindings.findChildViewById<RecyclerViewFadingLayout>(this, R.id.chatBox)
            ?: missingView(R.id.chatBox)
        val comboGiftBox = ViewBindings.findChildViewById<GiftComboGroupView>(this, R.id.comboxGiftBox)
        val eventImage = ViewBindings.findChildViewById<ImageView>(this, R.id.imgEvent)
            ?: missingView(R.id.imgEvent)
        val eventLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.llEvent)
            ?: missingView(R.id.llEvent)
        val topPanelView = ViewBindings.findChildViewById<View>(this, R.id.llStreamingTopPanel)
            ?: missingView(R.id.llStreamingTopPanel)
        val topPanelBinding =
            LiveRoomBinding.bindOwnerLayout(topPanelView)
        val periscope = ViewBindings.findChildViewById<PeriscopeLayout>(this, R.id.periscope)
            ?: missingView(R.id.periscope)
        val mvpList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.rcvMvp)
            ?: missingView(R.id.rcvMvp)
        val bottomPanelView = ViewBindings.findChildViewById<View>(this, R.id.streamLiveBottomPanel)
            ?: missingView(R.id.streamLiveBottomPanel)
        val bottomPanelBinding =
            StreamControlsBinding.bind(bottomPanelView)
        val eventCountDown = ViewBindings.findChildViewById<TextView>(this, R.id.tvEventCountDown)
            ?: missingView(R.id.tvEventCountDown)
        val animationStub = ViewBindings.findChildViewById<ViewStub>(this, R.id.vsBlsAnimationView)
            ?: missingView(R.id.vsBlsAnimationView)
        // The arguments are positional, so their order must match the LiveScreenBinding
        // constructor.
        binding = LiveScreenBinding(
            this, floatingTextPad, cartButton, promoCodeButton,
            pkWaitingIndicator, joinTopLayout, vipJoinTopLayout, pinnedMessageLayout,
            redPackageCounter, eventButton, scrollDownButton, chatBox,
            comboGiftBox, eventImage, eventLayout, topPanelBinding,
            periscope, mvpList, bottomPanelBinding, eventCountDown,
            animationStub
        )
        topBinding =
            topPanelBinding
        bottomBinding = bottomPanelBinding
        // The host info binding is bound from the root, so its views are found anywhere in the
        // inflated tree.
        hostInfoBinding = HostFollowBinding.bind(binding.root)

        // Registered before any inflation so the stub's listener is in place for the first
        // inflate.
        binding.rightLayout.setOnInflateListener(AnnouncementStubListener(this))
        // The styler is a shared singleton: it is created only when none exists yet, and largeText
        // is a static flag that resetEventViews later turns off.
        if (ChatMessageStyler.instance == null) {
            ChatMessageStyler.instance = ChatMessageStyler(this@BlsDrabeVanScreenControllers.context, null)
        }
        chatStyleUtil = ChatMessageStyler.instance!!
        ChatMessageStyler.largeText = true
        setBottomButtonSelected(true)
        setViewCount(viewCount)
        setLikeCount(0)
    }

    /**
     * Returning Nothing lets the call sit on the right of an elvis operator while the lookup keeps
     * a non-null type. The exception names the missing view's resource.
     */
    private fun missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    interface Listeners {
        fun onStartPk()
        fun onUserClick(userModel: UserModel)
        fun onUserProfileClick(userModel: UserModel)
        fun onBackClick()
        fun onInviteUsers(selectedUsers: List<UserModel>)
        fun onInviteClick()
        fun onSwitchCamera()
        fun onGiftClick()
        fun onShareClick()
        fun onCartClick()
        fun onPromoCodeClick()
        fun onPkClick()
        fun onKickUser(userModel: UserModel)
        fun showMessage(resId: Int)
        /** A poke that reached a viewer's page (PokeBackNotifyAction); the host's controls get none. */
        fun onPokeMessage(pokeMessage: PokeMessageModel) {}
    }

    /**
     * Posted after a priority message is added, so the scroll-down state is refreshed once the
     * list has laid out.
     */
    private class ScrollToBottomRunnable(
        private val streamControls: BlsDrabeVanScreenControllers
    ) : Runnable {
        override fun run() {
            streamControls.refreshScrollDownButton()
        }
    }

    private class ChatMessageHandler(
        private val hostControlClickListener: BlsDrabeVanScreenControllers
    ) : FlowCollector<ChatMessageModel> {
        /**
         * Owner messages, messageType 1, gifts, red packages and pokes bypass batching and appear
         * immediately. Every other message waits in pendingChatMessages for the next timer flush
         * in setMessageScope.
         */
        override suspend fun emit(value: ChatMessageModel) {
            if (
                value.isOwner
                || value.messageType == 1
                || value is GiftMessageModel
                || value is RedPackageMessageModel
                || value is PokeMessageModel
            ) {
                hostControlClickListener.chatBoxAdapter.addMessage(value)
                hostControlClickListener.binding.chatBox.post(ScrollToBottomRunnable(hostControlClickListener))
                // For gifts, the gift image is also loaded through the shared styler, using
                // editField as the target view and a GiftDrawableCallback tied to this message.
                if (value is GiftMessageModel) {
                    hostControlClickListener.chatStyleUtil.loadGiftImage(
                        hostControlClickListener.binding.editField!!,
                        value,
                        GiftDrawableCallback(
                            value,
                            hostControlClickListener
                        )
                    )
                }
            } else {
                hostControlClickListener.pendingChatMessages.add(value)
            }
        }

    }
}
