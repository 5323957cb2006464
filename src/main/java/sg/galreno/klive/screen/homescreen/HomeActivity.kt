/*
 * Shows a five-page ViewPager2 driven by a bottom TabLayout, plus a custom toolbar whose
 * visibility and badges depend on the selected page. Tab changes go through selectTab, which moves
 * the pager, shows or hides the toolbar, starts or stops the profile animation and records
 * currentTab. Position 3 is the exception: it opens a web page and sets onExternalTab, so onResume
 * can re-apply the last page. Push-notification extras are routed to view-model calls from both
 * onCreate and onResume, and the intent is then cleared so one push is handled once. Badge counts
 * come from preference storage and LiveData observers, and results for request codes 45 and 9999
 * pick the page shown afterwards.
 */
package sg.galreno.klive.screen.homescreen

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.appsflyer.AppsFlyerLib
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding.MixedLayoutBinding2
import app.data.TabStrategies
import app.tracking.AppUtils
import toast.ToastUtils
import app.login2.CoroutineLauncher
import app.login2.gone
import app.login2.visible
import app.menu.HomeMenuDialog
import app.menu.HomeMenuListener
import app.mirovan.LiveFeedFragment
import app.profile2.ProfileFragment
import app.drabezo.DrabeZoFragment
import app.homescreen.HomeFragment
import app.homescreen.Reloadable
import app.homescreen.ScrollableTop
import home.ConditionalActionClick
import home.HomeActivityObserver
import home.HomeScreenCallbacks
import home.HomeTabListener
import home.HomeViewModel
import home.OnLoadingChangedListener
import home.OnRetryListener
import home.OpenNotificationsClick
import home.OpenProfileClick
import home.OpenSettingsClick
import home.ResetLoadingFlagAction
import home.ShowMenuClick
import home.ToolbarStateListener
import app.gift2.UnitSupplier
import home.CheckPermissionsAndUpdatesCoroutine
import home.DailyMissionsCoroutine
import home.UnreadCountCoroutine
import home.UserDetailCollector
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.model.NotificationPushModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.customview.HoverImageButton
import sg.galreno.lib.streaming.model.request.ChatUserInfo

/**
 * Listens for toolbar collapse state, retry, menu show and dismiss, and the go-live and post menu
 * actions. Most callbacks end in selectTab, a toolbar icon change or a view-model call.
 */
class HomeActivity : BaseDrMaviActivity(), ToolbarStateListener, OnRetryListener, HomeScreenCallbacks,
    OnLoadingChangedListener, HomeMenuListener {

    /**
     * Built by hand in onCreate. Throughout the class, secondView is cast to the toolbar,
     * thirdView to the pager and firstView to the bottom tab bar. Any access before onCreate
     * throws, because the property is lateinit.
     */
    private lateinit var binding: MixedLayoutBinding2

    /**
     * Resolved through Koin. It supplies the preference storage, the navigator and every
     * open-screen call used here.
     */
    val homeViewModel: HomeViewModel by viewModel<HomeViewModel>()

    /**
     * Set by showMenuDialog so that onShown and onDismissed can swap its icon between outline and
     * filled. It is null when the dialog was opened with the default argument.
     */
    private var moreButton: HoverImageButton? = null

    /**
     * Created once in onCreate. Its fragments list is read directly at indexes 0 and 4 by
     * selectTab and onActivityResult.
     */
    private var pagerAdapter: HomePagerAdapter? = null
    /**
     * The last pager position chosen through selectTab. It is never set to 3, since that position
     * only opens a web page. It is saved and restored under ARG_CURRENT_TAB_ID.
     */
    private var currentTab = 0

    /**
     * Set on the first back press. While it is true, the next press falls through to the default
     * back handling.
     */
    var backPressedOnce = false

    /**
     * True right after position 3 was selected, so that onResume calls selectTab(currentTab) when
     * the user comes back.
     */
    private var onExternalTab = false

    /**
     * Kept only so that onResume can detach the previous instance's observers before it builds a
     * fresh one.
     */
    private var unreadCountLiveData: LiveData<*>? = null
    private var userDetailLiveData: LiveData<*>? = null

    companion object {

        const val ZERO_VALUE = 0

    }

    /**
     * Moves the pager to page 1 and applies that page's toolbar rule. onCreate calls it when
     * LiveFeedFragment holds a pending video.
     */
    fun showKClipsTab() {
        (binding.thirdView as ViewPager2).currentItem = 1
        selectTab(1)
    }

    fun showProfileTab() {
        // Does nothing when page 4 is already current, so selectTab and the profile animation
        // start run only on an actual switch.
        if (currentTab != 4) {
            (binding.thirdView as ViewPager2).currentItem = 4
            selectTab(4)
        }
    }

    /**
     * Pages 0 and 2 keep the toolbar visible, pages 1 and 4 hide it, and an unknown position only
     * hides it. Every call, position 3 included, then plays or stops the profile animation and
     * updates currentTab and onExternalTab. Example: selectTab(3) while on page 2 leaves the pager
     * on 2, opens the web page, sets onExternalTab and keeps currentTab at 2.
     */
    fun selectTab(position: Int) {
        when (position) {
            0 -> {
                (binding.thirdView as ViewPager2).setCurrentItem(0, false)
                (binding.secondView as CustomToolbar).visible()
            }

            // Passing false to setCurrentItem switches pages without the scroll animation; page 1
            // also hides the toolbar.
            1 -> {
                (binding.thirdView as ViewPager2).setCurrentItem(1, false)
                (binding.secondView as CustomToolbar).gone()
            }

            2 -> {
                (binding.thirdView as ViewPager2).setCurrentItem(2, false)
                (binding.secondView as CustomToolbar).visible()
            }

            3 -> {
                // Không chuyển tab, chỉ mở webpage
                homeViewModel.openWebPage(this, "https://blockhead.co/")
            }

            4 -> {
                (binding.thirdView as ViewPager2).setCurrentItem(4, false)
                (binding.secondView as CustomToolbar).gone()
            }

            else -> {
                (binding.secondView as CustomToolbar).gone()
            }
        }
        // Stop animation của ProfileFragment khi không ở tab 4
        val profileFragment = pagerAdapter?.fragments?.get(4) as? ProfileFragment
        // Page 4 is looked up through the adapter's list. The safe cast yields null before the
        // adapter is built, and then neither animation call runs.
        if (position == 4) {
            profileFragment?.playProfileAnimation()
        } else {
            profileFragment?.stopProfileAnimation()
        }
        // Nếu click vào tab 3, coi như onExternalTab, không cập nhật currentTab
        if (position == 3) {
            onExternalTab = true
        } else {
            onExternalTab = false
            currentTab = position
        }
    }

    /**
     * Tracks which icon set the tabs are showing. It starts false to match the selector icons
     * installed in onCreate, and it lets onStateChanged skip repeated states.
     */
    private var isTabIconTinted = false

    /**
     * Per-tab icons in tab order 0 to 4, used in the expanded state on a white bar. Both icon
     * arrays must stay five entries long and in step with the pager pages, because the loops index
     * them from 0 until 5.
     */
    private val selectorIcons by lazy {
        intArrayOf(
            R.drawable.bls_ic_bottom_nav_wall_feed_selector,
            R.drawable.bls_bottom_nav_kclips_selector,
            R.drawable.bls_ic_bottom_nav_home_selector,
            R.drawable.bls_ic_bottom_nav_news_selector,
            R.drawable.bls_ic_bottom_nav_profile_selector
        )
    }

    /**
     * Same tab order as selectorIcons, used while the collapsed state puts the bar on a
     * transparent background.
     */
    private val whiteIcons by lazy {
        intArrayOf(
            R.drawable.bls_ic_bottom_nav_wall_feed_white,
            R.drawable.bls_ic_bottom_nav_k_clips_selected_white,
            R.drawable.ic_toolbar_go_live_white,
            R.drawable.bls_ic_bottom_nav_news_white,
            R.drawable.bls_ic_bottom_nav_profile_white
        )
    }

    /**
     * Opens the menu anchored at the given view and passes showTab as isCompact. The dialog
     * reports back through this activity's HomeMenuListener methods.
     */
    fun showMenuDialog(anchor: View, showTab: Boolean = true, moreButton: HoverImageButton? = null) {
        // Overwritten on every call, so a call that passes the default null clears a button stored
        // earlier.
        this.moreButton = moreButton

        val menuDialog = HomeMenuDialog()
        menuDialog.anchorView = anchor
        menuDialog.isCompact = showTab
        menuDialog.listener = this

        menuDialog.show(supportFragmentManager, "HomeMenuDialog")
    }

    override fun onGoLive() {
        // Logged-out users get the login request instead of the post screen.
        if (userManager().isLoggedIn()) {
            // The menu's post button (the listener's names are swapped): the post creation screen,
            // whose result under request code 45 picks the tab shown after the post.
            homeViewModel.navigator.openPostCreation(this, 45)
        } else {
            requestLogin()
        }
    }

    /**
     * A positive count shows the badge with its number, while zero or a negative count hides both.
     * Example: a count of 3 shows 3; a count of 0 hides the badge.
     */
    fun updateMessageBadge(count: Int) {
        val toolbar = binding.secondView as CustomToolbar
        if (count > 0) {
            val badge = toolbar.binding.messageBadge
            badge.setShowBadge(true)
            badge.setShowNumber(true)
            badge.setBadgeNumber(count)
        } else {
            val badge = toolbar.binding.messageBadge
            badge.setShowBadge(false)
            badge.setShowNumber(false)
        }
    }

    /**
     * Same rule as updateMessageBadge, applied to the notification badge.
     */
    fun updateNotificationBadge(count: Int) {
        val toolbar = binding.secondView as CustomToolbar
        if (count > 0) {
            val badge = toolbar.binding.notificationBadge
            badge.setShowBadge(true)
            badge.setShowNumber(true)
            badge.setBadgeNumber(count)
        } else {
            val badge = toolbar.binding.notificationBadge
            badge.setShowBadge(false)
            badge.setShowNumber(false)
        }
    }

    /**
     * Returns early when the state is unchanged, so icons are reloaded only on a real flip.
     * Collapsed gives a transparent bar with white icons; expanded gives a white bar with the
     * selector icons. Tabs with no custom view, such as when a drawable failed to load at
     * start-up, are skipped by the null check.
     */
    override fun onStateChanged(isCollapsed: Boolean) {
        if (isTabIconTinted == isCollapsed) {
            return
        }
        isTabIconTinted = isCollapsed

        if (isCollapsed) {
            (binding.firstView as TabLayout).setBackgroundColor(Color.TRANSPARENT)
            // Tab i takes icon i, which relies on the five tabs being in the same order as the
            // pager pages.
            for (i in 0 until 5) {
                val tab = (binding.firstView as TabLayout).getTabAt(i)
                val iconView = tab?.customView?.findViewById<ImageView>(R.id.imgTab)
                if (iconView != null) {
                    val iconRes = whiteIcons[i]
                    iconView.setImageDrawable(ContextCompat.getDrawable(this, iconRes))
                }
            }
        } else {
            (binding.firstView as TabLayout).setBackgroundColor(Color.WHITE)
            for (i in 0 until 5) {
                val tab = (binding.firstView as TabLayout).getTabAt(i)
                val iconView = tab?.customView?.findViewById<ImageView>(R.id.imgTab)
                if (iconView != null) {
                    val iconRes = selectorIcons[i]
                    iconView.setImageDrawable(ContextCompat.getDrawable(this, iconRes))
                }
            }
        }
    }

    /**
     * Restores the outline more icon on both the stored button and toolbar slot five. It
     * re-registers a click that reopens the menu with default arguments.
     */
    override fun onDismissed() {
        moreButton?.setImageResource(R.drawable.ic_toolbar_more)
        (binding.secondView as CustomToolbar).setFiveRightActionIcon(R.drawable.ic_toolbar_more) {
            // This reopen passes no moreButton, so the next show clears the stored one.
            showMenuDialog(it)
        }
    }

    /**
     * A retry lands on page 2, where the toolbar is visible.
     */
    override fun onRetry() {
        (binding.thirdView as ViewPager2).currentItem = 2
        selectTab(2)
    }

    /**
     * Mirrors onDismissed, using the filled icon while the menu is open.
     */
    override fun onShown() {
        moreButton?.setImageResource(R.drawable.ic_toolbar_more_filled)
        (binding.secondView as CustomToolbar).setFiveRightActionIcon(R.drawable.ic_toolbar_more_filled) {
            showMenuDialog(it)
        }
    }

    /**
     * Only RESULT_OK is handled. Other result codes and unknown request codes do nothing beyond
     * the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                45 -> {
                    // A missing intent or a missing extra counts as false, so that result falls to
                    // the profile branch.
                    val isQuotePostResult = data?.getBooleanExtra("IS_QUOTE_POST_RESULT", false) ?: false
                    if (isQuotePostResult) {
                        // Quotepost: chuyển về tab 0 (DrabeZoFragment)
                        if (currentTab != 0) {
                            (binding.thirdView as ViewPager2).currentItem = 0
                            // The switch is skipped when tab 0 is already current.
                            selectTab(0)
                        }
                        // Refresh feed trong DrabeZoFragment
                        val drabeZoFragment = pagerAdapter?.fragments?.get(0) as? DrabeZoFragment
                        // Runs whether or not a switch happened, but only when page 0 really is a
                        // DrabeZoFragment.
                        drabeZoFragment?.refreshPosts()
                    } else {
                        // Go Live thông thường: chuyển về tab 4 (ProfileFragment)
                        showProfileTab()
                        // Page 4 is reloaded only if it implements Reloadable.
                        val currentPagerFragment = pagerAdapter?.fragments?.get(4)
                        if (currentPagerFragment is Reloadable) {
                            currentPagerFragment.reload()
                        }
                    }
                }

                // Shows the profile page, then scrolls it to the top when it implements
                // ScrollableTop.
                9999 -> {
                    showProfileTab()
                    val currentPagerFragment = pagerAdapter?.fragments?.get(4)
                    if (currentPagerFragment is ScrollableTop) {
                        currentPagerFragment.scrollToTop()
                    }
                }
            }
        }
    }

    /**
     * Leaving takes two presses: the first one only sets the flag and shows the close-app toast.
     */
    override fun onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed()
        } else {
            backPressedOnce = true

            val closeAppText = getString(R.string.toast_info_close_app)
            ToastUtils.showToastOnce(this, closeAppText)

            // The delayed action is built with this activity and runs after 2000 ms. The flag
            // itself is not reset in this method.
            CoroutineLauncher.launchDelayed(
                delayMillis = 2000L,
                action = ResetLoadingFlagAction(this)
            )
        }
    }

    /**
     * Order matters here. The binding must exist before handleIntentExtras or any tab call, and
     * the adapter must be set before TabLayoutMediator.attach. Tab custom views must come after
     * attach, because getTabAt returns null until the mediator has created the tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // Each required child is looked up by ID, and a missing one fails at once with an
        // exception naming the resource.
        val appToolbar = ViewBindings.findChildViewById<CustomToolbar>(view, R.id.appToolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.appToolbar)
            )
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pager)
            )
        val tabBottomBar = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabBottomBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tabBottomBar)
            )
        // The inflated root must be a CoordinatorLayout, or this cast throws.
        val root = view as CoordinatorLayout
        binding = MixedLayoutBinding2(root, appToolbar, viewPager, tabBottomBar)
        setContentView(root)

        // Handles a push that launched the activity. Because the intent is cleared afterwards, the
        // same call in onResume then finds no extras.
        handleIntentExtras()

        val secondView = binding.secondView as CustomToolbar
        // Installed as the action bar so that its title can be turned off on the next line.
        setSupportActionBar(secondView)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Each toolbar slot gets an icon and a click object that holds this activity. Slot five is
        // later replaced by onShown and onDismissed.
        secondView.apply {
            setNavigationAction(onClick = UnitSupplier)
            setCenterIcon(R.drawable.ic_logo_header_knock_knock)

            setRightActionIcon(R.drawable.ic_toolbar_notification, ConditionalActionClick(this@HomeActivity))
            setSecondRightActionIcon(R.drawable.ic_toolbar_leader_board, OpenSettingsClick(this@HomeActivity))
            setThirdRightActionIcon(R.drawable.ic_toolbar_messenger, OpenNotificationsClick(this@HomeActivity))
            setFourRightActionIcon(R.drawable.ic_toolbar_explore, OpenProfileClick(this@HomeActivity))
            setFiveRightActionIcon(R.drawable.ic_toolbar_more, ShowMenuClick(this@HomeActivity))
        }

        // Starts on page 0. A saved value is applied later, in onRestoreInstanceState.
        currentTab = 0

        // With user input turned off, pages change only through tab taps and code. An
        // offscreenPageLimit of 3 keeps the neighbouring pages alive across switches.
        pagerAdapter = HomePagerAdapter(this)

        (binding.thirdView as ViewPager2).adapter = pagerAdapter
        (binding.thirdView as ViewPager2).isUserInputEnabled = false
        (binding.thirdView as ViewPager2).offscreenPageLimit = 3

        // Links the tab bar to the pager with TabStrategies.UNCHANGED and creates one tab per
        // adapter item.
        TabLayoutMediator(
            binding.firstView as TabLayout,
            binding.thirdView as ViewPager2,
            TabStrategies.UNCHANGED
        ).attach()

        // Handle pending video
        if (LiveFeedFragment.pendingVideo != null) {
            // Replaces the initial page 0 when a pending video is waiting.
            showKClipsTab()
        }

        // Gives each tab an inflated tab_view ImageView showing its selector icon. If the drawable
        // cannot be loaded, customView stays null and the tab keeps its default look.
        for (i in 0 until 5) {
            val tab = (binding.firstView as TabLayout).getTabAt(i)
            tab?.let {
                val iconRes = selectorIcons[i]
                val drawable = ContextCompat.getDrawable(this, iconRes)
                val customView = if (drawable == null) {
                    null
                } else {
                    val tabView = layoutInflater.inflate(R.layout.tab_view, null, false) as ImageView
                    tabView.setImageDrawable(drawable)
                    tabView
                }
                it.customView = customView
            }
        }

        (binding.firstView as TabLayout).addOnTabSelectedListener(HomeTabListener(this))

        // DailyMissionsCoroutine runs in the view model's scope, so its lifetime follows the view
        // model rather than the activity.
        homeViewModel.viewModelScope.launch(block = DailyMissionsCoroutine(homeViewModel))

        // The stored slug is read and cleared before the room opens, so it is used only once, even
        // if opening the room does not succeed.
        val slugStreaming = homeViewModel.preferenceStorage.transStreamingSlug
        homeViewModel.preferenceStorage.transStreamingSlug = null
        if (slugStreaming != null) {
            homeViewModel.openStreamingRoom(this, slugStreaming)
        }

        // The badge takes the stored count now, and later updates arrive through the observer with
        // selector 3.
        updateMessageBadge(homeViewModel.preferenceStorage.unReadPrivateMessageCount)
        homeViewModel.preferenceStorage.observableUnreadPrivateMessageCount.observe(
            this,
            HomeActivityObserver(this, 3)
        )
        // Asks the application to connect to the chat server when the chat user ID does not pass
        // AppUtils.isNotBlank. The ID is null when there is no chat client.
        val kkChatClient = (application as KLiveApplication).chatClient
        val chatServerUserId = kkChatClient?.getUserId()
        if (!AppUtils.isNotBlank(chatServerUserId)) {
            (application as KLiveApplication).connectChatServer()
        }

        // Same pattern for notifications, using observer selector 0.
        updateNotificationBadge(homeViewModel.preferenceStorage.numberNotificationUnread)
        homeViewModel.preferenceStorage.numberNotificationUnreadLiveData.observe(
            this,
            HomeActivityObserver(this, 0)
        )
    }

    /**
     * Stores the new intent so that handleIntentExtras in the following onResume routes its push.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        setIntent(intent)
    }

    /**
     * Restores currentTab, falling back to its present value, and moves the pager there directly.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentTab =
            savedInstanceState.getInt("ARG_CURRENT_TAB_ID", currentTab)
        (binding.thirdView as ViewPager2).setCurrentItem(currentTab)
    }

    /**
     * Every resume re-reads the intent extras and rebuilds the unread-count and user-detail
     * LiveData, so their coroutines run again each time this screen comes back.
     */
    override fun onResume() {
        super.onResume()

        handleIntentExtras()

        // Old observers are removed first, so repeated resumes do not leave earlier LiveData
        // instances delivering to this activity.
        unreadCountLiveData?.removeObservers(this)
        unreadCountLiveData = liveData(block = UnreadCountCoroutine(homeViewModel)).also {
            it.observe(this, HomeActivityObserver(this, 1))
        }
        userDetailLiveData?.removeObservers(this)
        userDetailLiveData = liveData(block = UserDetailCollector(homeViewModel)).also {
            it.observe(this, HomeActivityObserver(this, 2))
        }

        // Coming back from the web page opened by position 3 re-applies the last page.
        if (onExternalTab) {
            selectTab(currentTab)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onRestoreInstanceState reads.
        outState.putInt("ARG_CURRENT_TAB_ID", currentTab)
    }

    override fun onPost() {
        // Skipped while isPostInProgress is true. Each call builds a new LiveData, observed with
        // selector 4.
        if (!isPostInProgress()) {
            liveData(block = CheckPermissionsAndUpdatesCoroutine(this, homeViewModel)).observe(this,
                HomeActivityObserver(this, 4)
            )
        }
    }

    /**
     * Hands the intent to AppsFlyer deep-link handling first, even when there are no extras. It
     * then routes a push payload by its type number to a view-model or navigator call; types not
     * listed here do nothing.
     */
    private fun handleIntentExtras() {
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, this)
        // With no extras the method returns here, before the intent is cleared.
        val extras = intent?.extras ?: return
        extras.let { bundle ->
            if (bundle.containsKey("ARG_PARAMS_PUSH_NOTIFICATION_DATA")) {
                val pushNotificationData =
                    bundle.getParcelable<NotificationPushModel>("ARG_PARAMS_PUSH_NOTIFICATION_DATA")
                pushNotificationData?.apply {
                    when (type) {
                        3 -> {
                            homeViewModel.openRoomFromPush(this@HomeActivity, roomId)
                        }

                        4 -> {
                            homeViewModel.openDialog(this@HomeActivity, userId, username)
                        }

                        5 -> {
                            homeViewModel.openScreen(this@HomeActivity, userId)
                        }

                        6 -> {
                            homeViewModel.openRoomFromPush(this@HomeActivity, roomId)
                        }

                        9 -> {
                            homeViewModel.openStreamingRoom(this@HomeActivity, slug!!, avatarUrl)
                        }

                        10, 11 -> {
                            homeViewModel.navigator.openNotificationList(this@HomeActivity)
                        }

                        15 -> {
                            homeViewModel.navigator.openNotificationList(this@HomeActivity)
                        }

                        23 -> {
                            // Type 23 opens a room only for a non-blank slug.
                            slug?.takeIf { !it.isBlank() }?.apply {
                                homeViewModel.openStreamingRoom(this@HomeActivity, this)
                            }
                        }

                        24 -> {
                            homeViewModel.navigator.openNotificationList(this@HomeActivity)
                        }

                        26 -> {
                            homeViewModel.openRoomFromPush(this@HomeActivity, roomId)
                        }

                        28 -> {
                            homeViewModel.openStreamingRoom(this@HomeActivity, slug!!, avatarUrl)
                        }

                        29 -> {
                            // Opens the chat only when both the username and the display name are
                            // non-blank; otherwise nothing happens.
                            username?.takeIf { !it.isBlank() }?.let { name ->
                                displayName?.takeIf { !it.isBlank() }?.let { display ->
                                    val privateChatUserInfo = ChatUserInfo(
                                        userId,
                                        name,
                                        display,
                                        avatarUrl
                                    )
                                    homeViewModel.openUserChat(
                                        this@HomeActivity,
                                        privateChatUserInfo.userId,
                                        privateChatUserInfo.username,
                                        privateChatUserInfo.displayName,
                                        privateChatUserInfo.avatarUrl
                                    )
                                }
                            }
                        }

                        30, 31, 32, 33 -> {
                            homeViewModel.openDialog(this@HomeActivity, userId, username)
                        }

                        34 -> {
                            homeViewModel.openRoomFromPush(this@HomeActivity, roomId)
                        }
                    }
                }
            }
        }
        // Clearing the intent keeps the same push from being handled again on the next onResume.
        setIntent(null)
    }

    /**
     * Serves one fixed instance per page from its fragments list, so index lookups reach the same
     * objects handed to the pager.
     */
    private inner class HomePagerAdapter(activity: AppCompatActivity) :
        FragmentStateAdapter(activity) {

        /**
         * Page 3 is a plain Fragment, since selectTab never moves the pager to it.
         */
        val fragments = listOf(
            DrabeZoFragment(),
            LiveFeedFragment(),
            HomeFragment(),
            Fragment(),
            ProfileFragment()
        )

        override fun getItemCount(): Int = fragments.size
        /**
         * Returns the prebuilt instance rather than creating a new one on each call.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
