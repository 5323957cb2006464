/*
 * Shows the signed-in user's profile: a collapsing header with avatar, counters, about text, a
 * styled chat frame and an entrance animation, above a four-page pager of post feeds.
 * onViewCreated wires click listeners and ViewModel observers, binds the current user, and builds
 * the pager only when a user exists. User data flows from the ViewModel's LiveData and from
 * per-call liveData builders into observers tagged with companion codes, which feed back into
 * bindUser and related methods. The user field, the lazily cached page fragments and the badge URL
 * list are shared state that the refresh, reload and binding paths read and reset. View bindings
 * are valid only between onCreateView and onDestroyView.
 */
package app.profile2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.autolink.AutoLinkHelper
import app.chat.ui.ChatMessageStyler
import app.chat.view.ChatMessageHolder
import app.chat.view.SectionKind
import app.feed3.NordeNixFragment
import app.format.formatNumber
import app.homescreen.BaseHostFragment
import app.homescreen.Refreshable
import app.homescreen.Reloadable
import app.homescreen.ScrollableTop
import app.profile2.Refreshable as ProfileTab
import app.image.loadAvatar
import app.logging3.Logger2
import app.login2.gone
import app.login2.visible
import app.navigation2.AppNavigator
import app.statements.CallbackAdapter
import app.text.formatCount
import app.text.truncateTitle
import app.ui.binding.FragmentMeBinding
import app.ui.binding.ProfileSubscriptionsBinding
import com.google.android.material.appbar.AppBarLayout
import com.knockknock.live.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel

class ProfileFragment : BaseHostFragment(), AppBarLayout.OnOffsetChangedListener, Refreshable, Reloadable, ScrollableTop {

    /**
     * Page fragments are created once by ProfilePagerAdapter.getItem and reused, so refresh paths
     * reach the same instances the pager shows.
     */
    private var publicFeedFragment: UserProfileFragment? = null
    private var subscriberFeedFragment: UserProfileFragment? = null
    private var mediaFragment: NordeNixFragment? = null
    private var pinnedFragment: NordeNixFragment? = null
    private var pagerAdapter: ProfilePagerAdapter? = null
    val dataRepository: AppNavigator by inject()
    /**
     * Read from resources on first access, so the first read needs the fragment attached to a
     * context.
     */
    val profileActions: List<String> by lazy {
        resources.getStringArray(R.array.profile_actions).toList()
    }
    @JvmField var user: UserModel? = null
    @JvmField var selectedTab = -1
    private var chatFrameView: ChatMessageHolder? = null
    /**
     * Cleared by reloadUserData before each user fetch, and handed to the chat message built in
     * updateChatFrame.
     */
    @JvmField val badgeUrls: MutableList<String> = mutableListOf()
    @JvmField var retryCount = 0
    /**
     * Starts at zero, so the first onResume always counts as stale and triggers a refresh if a
     * user is bound.
     */
    private var lastRefreshTime = 0L

    private val preferenceStorage : PreferenceStorage by inject()

    internal val profileViewModel: UserProfileViewModel by viewModel()

    private var _binding: FragmentMeBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView; code that can run outside that
     * window reads _binding instead.
     */
    val binding get() = _binding!!

    private var _headerBinding: ProfileSubscriptionsBinding? = null
    val headerBinding get() = _headerBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeBinding.inflate(inflater, container, false)
        // The header is a nested binding inside the root layout, so both are set and cleared
        // together.
        _headerBinding = _binding!!.viewHeader

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The entrance player is set to manual release in onViewCreated, so it is freed here
        // before the binding is dropped.
        binding.viewEntrance.second.releaseResources()

        this._headerBinding = null
        this._binding = null

    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which restarts the shimmer.
        chatFrameView?.releaseAnimation()
    }

    override fun onResume() {
        super.onResume()

        // While a load is in flight, no new refresh starts, and lastRefreshTime is left unchanged
        // so the next resume checks again.
        if (!profileViewModel.isLoading()) {
            // Refresh after ten minutes, or earlier when the cached user has expired
            val timeSinceLastRefresh = System.currentTimeMillis() - lastRefreshTime
            // Example: last refresh at 1,000,000 ms, resumed at 1,700,000 ms gives 700,000, above
            // 600,000, so refresh; at 1,300,000 ms it gives 300,000, so only an expired user
            // forces it.
            val shouldRefresh = if (timeSinceLastRefresh > 600_000L) {
                true
            } else {
                user?.isExpired() == true
            }

            if (shouldRefresh) {
                // The timestamp is stamped before the loads start, so a quick pause and resume
                // inside the window does not repeat them.
                lastRefreshTime = System.currentTimeMillis()
                loadUserDetails()
                reloadUserData()
            }
        }

        // Runs on every resume regardless of the staleness check; each call registers a fresh
        // observer on the view lifecycle.
        loadProfileStats()
        // The home pager resumes this page while it lays the page out, and drops a layout request made meanwhile;
        // the page asks again once that pass is done, so its grids lay out the rows they hold.
        view?.post { (view?.parent as? View)?.requestLayout() }

        // Avoids starting a second shimmer when one is already scheduled.
        if (chatFrameView?.hasShimmerTask() != true) {
            chatFrameView?.startShimmer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the view has already been destroyed there is no pager to read, so no tab index is
        // saved.
        _binding?.let {
            outState.putInt(
                INSTANCE_STATE_TAB_INDEX,
                it.viewPager.currentItem
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets onOffsetChanged gate pull-to-refresh on the app bar position.
        binding.appBarLayout.addOnOffsetChangedListener(this)

        headerBinding.toolbar.apply {
            setLeftActionIcon(0, NoOpAction)
            setHomeActions(
                ShowProfileMenuClick(this@ProfileFragment),
                ContextActionClick(this@ProfileFragment),
                HomeActivityClickHandler(this@ProfileFragment)
            )
        }

        // The block runs once the fragment reaches STARTED, and launchWhenStarted suspends it
        // while the lifecycle is below that state.
        lifecycleScope.launchWhenStarted { ToolbarDebugLogger(this@ProfileFragment) }

        headerBinding.followerLayout.setOnClickListener(
            ProfileClickListener(this, CLICK_FOLLOWER)
        )

        headerBinding.followingLayout.setOnClickListener(
            ProfileClickListener(this, CLICK_FOLLOWING)
        )

        headerBinding.obvomexLayout.setOnClickListener(
            ProfileClickListener(this, CLICK_TOP_FAN)
        )

        headerBinding.txtMessage.visibility = View.GONE
        headerBinding.txtFollow.visibility = View.GONE
        headerBinding.txtAchievement.visibility = View.GONE
        headerBinding.tvTip.gone()

        binding.swipeRefreshlayout.setOnRefreshListener(
            CallbackAdapter(this)
        )

        // Manual release keeps the player's resources until onDestroyView calls releaseResources.
        binding.viewEntrance.second.manualRelease = true
        binding.viewEntrance.second.callback = ProfileEventListener(this)

        AutoLinkHelper.enableDefaultModes(headerBinding.txtAbout)
        headerBinding.txtAbout.autoLinkOnClickListener = AutoLinkListener(this)

        headerBinding.imgAvatar.setOnClickListener(
            ProfileClickListener(this, CLICK_AVATAR)
        )

        headerBinding.btnEditSubscription.setOnClickListener(
            ProfileClickListener(this, CLICK_SUBSCRIBE)
        )

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed; the code tells the shared ProfileObserver which stream it is handling.
        profileViewModel.userLiveData.observe(
            viewLifecycleOwner,
            ProfileObserver(
                this,
                USER_DETAIL
            )
        )
        profileViewModel.getChatRepository().observableUserChatFrame
            .observe(
                viewLifecycleOwner,
                ProfileObserver(
                    this,
                    USER_CHAT_FRAME
                )
            )
        profileViewModel.statsLiveData
            .observe(
                viewLifecycleOwner,
                ProfileObserver(
                    this,
                    USER_STATS
                )
            )
        profileViewModel.getChatRepository().observableUnreadPrivateMessageCount
            .observe(
                viewLifecycleOwner,
                ProfileObserver(
                    this,
                    USER_UNREAD_PRIVATE_MESSAGE
                )
            )
        profileViewModel.subscriptionLiveData.observe(
            viewLifecycleOwner,
            ProfileObserver(
                this,
                FOLLOW_USER
            )
        )

        // A null current user is ignored by bindUser, which leaves user null and skips the pager
        // setup below.
        bindUser(profileViewModel.currentUser())

        if (user != null) {
            // With offscreenPageLimit 3 and four pages, every page stays alive once it has been
            // created.
            pagerAdapter = ProfilePagerAdapter(childFragmentManager, true)

            binding.viewPager.apply {
                adapter = pagerAdapter
                offscreenPageLimit = 3
                addOnPageChangeListener(NoOpPageChangeListener())
                currentItem = defaultTab
            }

            headerBinding.btnGrid.setOnClickListener(
                ProfileClickListener(this, CLICK_GRID)
            )
            headerBinding.btnList.setOnClickListener(
                ProfileClickListener(this, CLICK_LIST)
            )
            headerBinding.btnNordeNixUpload.setOnClickListener(
                ProfileClickListener(this, CLICK_PAY_PER_VIEW_UPLOAD)
            )
            headerBinding.btnNordeNixPaid.setOnClickListener(
                ProfileClickListener(this, CLICK_PAY_PER_VIEW_PAID)
            )
            headerBinding.txtSetting.setOnClickListener(
                ProfileClickListener(this, CLICK_SETTING)
            )
            headerBinding.txtWallet.setOnClickListener(
                ProfileClickListener(this, CLICK_WALLET)
            )
        }
        headerBinding.imgAvatar.transitionName = "avatarTransition"

        // A saved index 3 restores the subscriber-only page; any other saved value, and the
        // default 0, selects the grid page.
        val tabIndex = if (savedInstanceState != null) {
            savedInstanceState.getInt(INSTANCE_STATE_TAB_INDEX)
        } else defaultTab

        if (tabIndex == 3) {
            selectTab(R.id.btnList)
        } else {
            selectTab(R.id.btnGrid)
        }

        playProfileAnimation()
    }

    fun loadProfileStats() {
        // The liveData builder starts its block when the observer becomes active, and the result
        // reaches ProfileObserver under LOAD_PROFILE_STATS.
        liveData { UnreadMessageCountCollector(this, profileViewModel)() }
            .observe(viewLifecycleOwner, ProfileObserver(this, LOAD_PROFILE_STATS))
    }

    fun loadRankingForUser(userId: Int) {
        liveData { GetUserSubscriptionCoroutine(this, profileViewModel, userId)() }
            .observe(viewLifecycleOwner, ProfileObserver(this, SEND_RANKING))
    }

    fun loadUserDetails() {
        // Without a bound user there is no id to fetch, so nothing is loaded.
        val _user = user ?: return
        liveData {
            GetUserDetailCoroutine(
                this,
                _user.userId,
                profileViewModel
            )()
        }.observe(viewLifecycleOwner, ProfileObserver(this, UPDATE_USER))
    }

    override fun reload() {
        // Can be called by the host while detached; without this guard the binding accessors would
        // throw.
        if (!isAdded)
            return

        val position = binding.viewPager.currentItem
        binding.appBarLayout.setExpanded(true, true)

        // Any page other than the subscriber-only one switches to it, while the app bar is
        // expanded in every case.
        if (position != 3)
            selectTab(headerBinding.btnList.id)
    }

    override fun scrollToTop() {
        _binding?.let {
            it.appBarLayout.setExpanded(true, true)
            // getItem returns the cached page fragment, creating one if none exists yet.
            val fragment = pagerAdapter?.getItem(it.viewPager.currentItem)
            if (fragment is ScrollableTop)
                fragment.scrollToTop()
        }
        // Runs even when the view is gone, since reloadUserData only needs the user field.
        reloadUserData()
    }

    fun refreshFragments(isRefreshSelectedTab: Boolean) {
        // Skips the whole refresh, user and pages alike, while the ViewModel reports a load in
        // progress.
        if (profileViewModel.isLoading()) return

        loadUserDetails()
        reloadUserData()

        // Without a pager (no user at view creation) only the user data above is refreshed.
        val adapter = pagerAdapter ?: return

        if (isRefreshSelectedTab) {
            // Pages are cast to the profile-specific Refreshable alias, which is separate from the
            // home-screen Refreshable used by refresh().
            val fragment = adapter.getItem(binding.viewPager.currentItem) as ProfileTab
            fragment.refresh2()
        } else {
            // Walks all four pages, matching getCount, creating any page not yet built.
            for (i in 0 until 4) {
                val fragment = adapter.getItem(i) as ProfileTab
                fragment.refresh2()
            }
        }
    }

    fun reloadUserData() {
        user?.let { user_ ->
            badgeUrls.clear()
            profileViewModel.fetchUser(user_.userId)
        }
    }

    override fun refresh() {
        _binding?.let {
            val position = it.viewPager.currentItem
            val fragment = pagerAdapter?.getItem(position)
            it.appBarLayout.setExpanded(true, true)
            // Only a page implementing the home-screen Refreshable is refreshed; other pages just
            // see the app bar expand.
            if (fragment is Refreshable)
                fragment.refresh()
        }
    }

    fun bindUser(user: UserModel?) {
        // A null user leaves the previous user and header unchanged.
        if (user == null) return
        this.user = user

        // View updates need an attached context; the ranking request below is still made without
        // one.
        if (context != null) {
            // Token taken from the "t" query parameter of the avatar URL
            val avatarToken = user.avatarUrl?.let { Uri.parse(it).getQueryParameter("t") }
            headerBinding.imgAvatar.loadAvatar(user.avatarUrl, false, avatarToken?.toLongOrNull())
            headerBinding.toolbar.setCenterTitle(
                user.userName.truncateTitle()
            )

            headerBinding.tvFollowerTitle.text = user.followerCount.formatNumber()
            headerBinding.tvFollowers.text = user.subscribersCount.formatNumber()
            headerBinding.imgFollowerIndicator.visible()
            headerBinding.imgFollowingIndicator.visible()
            headerBinding.tvFollowing.text = getString(R.string.subscribers)
            headerBinding.tvFollowingTitle.text = user.totalGoldFans.formatCount()

            val about = user.about
            // Hidden when about is null, empty or only whitespace, such as "  ".
            headerBinding.txtAbout.visibility = if (about == null || about.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            headerBinding.txtAbout.setAutoLinkText(
                user.about.toString()
            )

            updateChatFrame()
        }

        // The ranking result arrives through ProfileObserver under SEND_RANKING.
        loadRankingForUser(user.userId)
    }

    fun updateChatFrame() {
        // Uses the ViewModel's current user, not the user field, and does nothing when there is
        // none.
        val user = profileViewModel.currentUser() ?: return
        val chatFrameModel = profileViewModel.getChatRepository().cachedUserChatFrame

        // The holder is built once from the header's chatFrame view and reused on later calls.
        if (chatFrameView == null) {
            chatFrameView = ChatMessageHolder.createHolder(headerBinding.chatFrame, SectionKind.PROFILE)
        }

        val chatMessage = ChatMessageModel(
            senderUserId = user.userId, senderUserName = user.userName.orEmpty(), senderDisplayName = user.displayName.orEmpty(),
            senderAvatar = user.avatarUrl, senderLevel = user.level, senderLevelVip = user.levelVip, messageType = 1,
            message = ""
        ).apply {
            badgeUrl = user.badgeUrl
            this.badgeUrls = badgeUrls
            frameUrl = chatFrameModel?.chatFrameUrl
            webFrameUrl = chatFrameModel?.webChatFrameUrl
            // With no cached frame the URLs and colours stay null and both thicknesses and
            // imageType fall back to 0.
            chatFrameBorderThickness = chatFrameModel?.chatFrameBorderThickness ?: 0
            chatFrameWebBorderThickness = chatFrameModel?.chatFrameWebBorderThickness ?: 0
            chatTextColor = chatFrameModel?.chatTextColor
            chatBackgroundColor = chatFrameModel?.chatBackgroundColor
            imageExtend = chatFrameModel?.imageExtend
            imageType = chatFrameModel?.imageType ?: 0
        }

        // A local lazy delegate, so the styler is looked up from Koin on the first read within
        // each call.
        val chatMessageStyler: ChatMessageStyler by lazy(LazyThreadSafetyMode.NONE) { get<ChatMessageStyler>() }
        chatMessageStyler.styleMessage(chatMessage)

        // Example: levelVip 0 or 3 gives ADVANCE, while -1 gives SIMPLE.
        val streamingMode = if (user.levelVip >= 0) StreamingMode.ADVANCE else StreamingMode.SIMPLE

        chatFrameView?.let { it.bindMessage(chatMessage, streamingMode, true, true) }
    }

    fun playProfileAnimation() {
        user?.let { user ->
            user.profilePageAnimation?.let { url ->
                if (url.isNotEmpty()) {
                    _binding?.viewEntrance?.frameLayout?.visible()
                    _binding?.viewEntrance?.second?.loadOrResume(url)
                }
            }
        }
    }

    fun stopProfileAnimation() {
        _binding?.viewEntrance?.frameLayout?.gone()
        _binding?.viewEntrance?.second?.stopAnimation(true)
    }

    fun getProfileViewModel(): UserProfileViewModel {
        return profileViewModel
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Pull-to-refresh works only when the app bar is fully expanded (offset 0); any collapse
        // disables it.
        binding.swipeRefreshlayout.isEnabled = verticalOffset == 0
    }

    /**
     * Takes a button view id, not a page index: grid maps to page 0, upload to 1, paid to 2 and
     * list to 3; an unknown id changes nothing.
     */
    fun selectTab(tabIndex: Int) {
        if (tabIndex == headerBinding.btnGrid.id) {
            headerBinding.btnGrid.isSelected = true
            headerBinding.btnNordeNixUpload.isSelected = false
            headerBinding.btnNordeNixPaid.isSelected = false
            headerBinding.btnList.isSelected = false
            binding.viewPager.currentItem = 0
        } else if (tabIndex == headerBinding.btnNordeNixUpload.id) {
            headerBinding.btnGrid.isSelected = false
            headerBinding.btnNordeNixUpload.isSelected = true
            headerBinding.btnNordeNixPaid.isSelected = false
            headerBinding.btnList.isSelected = false
            binding.viewPager.currentItem = 1
        } else if (tabIndex == headerBinding.btnNordeNixPaid.id) {
            headerBinding.btnGrid.isSelected = false
            headerBinding.btnNordeNixUpload.isSelected = false
            headerBinding.btnNordeNixPaid.isSelected = true
            headerBinding.btnList.isSelected = false
            binding.viewPager.currentItem = 2
        } else if (tabIndex == headerBinding.btnList.id) {
            headerBinding.btnGrid.isSelected = false
            headerBinding.btnNordeNixUpload.isSelected = false
            headerBinding.btnNordeNixPaid.isSelected = false
            headerBinding.btnList.isSelected = true
            binding.viewPager.currentItem = 3
        }
    }

    companion object {
        /**
         * Page 0, the public grid feed.
         */
        const val defaultTab = 0

        private const val INSTANCE_STATE_TAB_INDEX = "INSTANCE_STATE_TAB_INDEX"

        /**
         * Click codes and the observer codes below are separate sets; each is read only by its own
         * handler, so equal values do not clash.
         */
        private const val CLICK_GRID = 0
        private const val CLICK_LIST = 1
        private const val CLICK_PAY_PER_VIEW_UPLOAD = 2
        private const val CLICK_PAY_PER_VIEW_PAID = 3
        private const val CLICK_SETTING = 4
        private const val CLICK_WALLET = 5
        private const val CLICK_AVATAR = 6
        private const val CLICK_SUBSCRIBE = 7
        private const val CLICK_FOLLOWER = 8
        private const val CLICK_FOLLOWING = 9
        private const val CLICK_TOP_FAN = 10

        private const val LOAD_PROFILE_STATS = 0
        private const val USER_DETAIL = 1
        private const val USER_UNREAD_PRIVATE_MESSAGE = 2
        private const val USER_CHAT_FRAME = 3
        private const val UPDATE_USER = 4
        private const val SEND_RANKING = 5
        private const val USER_STATS = 6
        private const val FOLLOW_USER = 7
    }

    inner class ProfilePagerAdapter(manager: FragmentManager, supportMultipleChat: Boolean) :
        FragmentPagerAdapter(manager, 1) {

        override fun getItem(position: Int): Fragment {
            // Each call is logged, including the direct calls from the refresh and scroll paths.
            Logger2.log("ViewPagerAdapter: $position")

            return when (position) {

                // Positions 0 to 2 each have their own cached page; any other position, in
                // practice 3, is the subscriber-only feed.
                0 -> run {
                    if (publicFeedFragment == null) {
                        publicFeedFragment =
                            UserProfileFragment.newInstance(user, GetListPostByUserRequestModel.AudienceType.PUBLIC)
                    }
                    publicFeedFragment!!
                }

                1 -> run {
                    if (mediaFragment == null) {
                        // The same NordeNixFragment type backs pages 1 and 2; only the paid flag
                        // differs.
                        mediaFragment = NordeNixFragment.newInstance(user, isNordeNixPaid = false, isNordeNixOtherProfile = false)
                    }
                    mediaFragment!!
                }

                2 -> run {
                    if (pinnedFragment == null) {
                        pinnedFragment = NordeNixFragment.newInstance(user, isNordeNixPaid = true, isNordeNixOtherProfile = false)
                    }
                    pinnedFragment!!
                }

                else -> run {
                    if (subscriberFeedFragment == null) {
                        subscriberFeedFragment =
                            UserProfileFragment.newInstance(user, GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY)
                    }
                    subscriberFeedFragment!!
                }

            }
        }

        /**
         * After recreation the manager already holds the pages; each is adopted at its own position.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (position) {
                // A fragment of an unexpected type leaves the field null, so a later getItem would
                // build a new instance.
                0 -> publicFeedFragment = fragment as? UserProfileFragment
                1 -> mediaFragment = fragment as? NordeNixFragment
                2 -> pinnedFragment = fragment as? NordeNixFragment
                else -> subscriberFeedFragment = fragment as? UserProfileFragment
            }
            return fragment
        }

        override fun getCount(): Int {
            return 4
        }
    }
}
