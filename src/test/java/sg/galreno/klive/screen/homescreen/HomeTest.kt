/*
 * Drives the signed-in home screen under Robolectric with a paused main looper, checking
 * live-stream tiles, tag, country, newbie and music tabs, search and follow, notifications, and
 * the profile action sheet. Each test seeds the backend store through server.store, or through the
 * real stream-create HTTP call, then signs a user in and launches the app. It moves through views
 * with the Screens helpers and waits until a view or state appears. It then asserts on the intent
 * for the next screen or on the server's records. The private helpers add hosts, streams and tile
 * lookups, and every test reads the same server through StartSettings.
 */
package sg.galreno.klive.screen.homescreen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.annotation.GraphicsMode
import android.view.ViewGroup
import app.follow2.NewbieFragment
import app.music.MusicFragment
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertNull
import stubs.server.BackendStore
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.mainpage.MainPageFragment
import app.homescreen.HomeFragment
import app.home.feed.ChildHomeFragment
import app.mainpage2.MainPageStreamsViewHolder
import app.config3.BeliveConfig
import bottomsheet.BottomSheetSpinner
import org.robolectric.Shadows.shadowOf
import sg.galreno.klive.screen.webviewscreen.WebViewActivity
import com.knockknock.live.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.loginscreen.Screens
import sg.galreno.klive.screen.loginscreen.Screens.click
import sg.galreno.klive.screen.loginscreen.Screens.nextScreen
import sg.galreno.klive.screen.loginscreen.Screens.shows
import sg.galreno.klive.screen.loginscreen.Screens.start
import sg.galreno.klive.screen.loginscreen.Screens.type
import sg.galreno.klive.screen.loginscreen.Screens.waitFor
import sg.galreno.klive.screen.messagescreen.broadcast.BroadcastActivity
import sg.galreno.klive.screen.notificationscreen.NotificationActivity
import app.notification3.NotificationsFragment
import sg.galreno.lib.streaming.model.request.NotifyType
import sg.galreno.klive.screen.searchscreen.SearchActivity
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import sg.galreno.klive.screen.walletScreen.WalletActivity
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity
import stubs.server.home

/** Home on the running app, signed in: the main page's live streams, search and follow, notifications, the customer support page. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeTest {
    /**
     * A getter rather than a stored value, so every access reads StartSettings.server as it is at
     * that moment, not a copy taken when the test object was built.
     */
    private val server get() = StartSettings.server

    /**
     * Stops the global Koin context after each test, since Koin cannot be started again while a
     * context is still running and the next app launch starts it.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Depth-first flattening: each fragment is listed before its descendants, found through the
     * child fragment managers, and an empty list returns an empty list.
     */
    private fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }

    /** A host from [country], registered as the app's sign-up does. */
    private fun host(phone: String, name: String, country: String) = server.store.register(mapOf("beliveId" to phone,
        "phoneCountryPrefix" to "65", "userName" to name, "password" to "secret1", "otpToken" to server.store.requestOtp(phone),
        "otp" to server.store.lastSmsCode(phone)!!, "countryCode" to country))

    /** [host] goes live with the host screen's create call (CreateStreamRequestModel's keys in [body]); returns the slug. */
    private fun goLive(host: BackendStore.Account, body: String): String =
        (URL(server.baseUrl + "stream/create").openConnection() as HttpURLConnection).run {
            // Opening outputStream sends the request, so the method, doOutput and headers must be
            // set before the body is written.
            requestMethod = "POST"; doOutput = true
            // openSession issues a token for this host, so the stream is created under the host's
            // account and not the signed-in user's.
            setRequestProperty("Authorization", "Bearer ${server.store.openSession(host)}")
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            // Reads the whole response and returns data.slug; a non-2xx reply makes inputStream
            // throw instead of returning a body.
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"].asJsonObject["slug"].asString
        }

    /** The clickable tile of the stream titled [title], once [page] lists it. */
    private fun tile(page: Fragment, title: String): View = waitFor("the tile of $title") {
        // The lambda yields null while the page has no view or the title is not found yet. From
        // the text view it walks up through the parents and stops at the first ancestor with a
        // click listener, because rows are often clickable on a container and not on the label.
        page.view?.let { Screens.find(it, title) }?.let { t -> generateSequence(t) { it.parent as? View }.first { it.hasOnClickListeners() } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLiveStreamOnTheMainPageOpensItsViewer() {
        // The stream is put straight into the store, so the test needs no HTTP create call.
        val host = server.account("81240001", "streamhost")
        val live = server.store.home.goLive(host, "Morning karaoke", 11, "Music")
        SignedIn.user()
        val home = liveHome()
        val tile = waitFor("the live-stream row's tile") {
            // The main page fragment is nested, so it is searched across every level of fragments;
            // null until it and its binding exist.
            val list = all(home.supportFragmentManager.fragments).filterIsInstance<MainPageFragment>().firstOrNull()?.binding?.listView
            // When the list is null, childCount falls back to 0, so the range is empty and list!!
            // is never evaluated.
            val rows = (0 until (list?.childCount ?: 0)).map { list!!.getChildViewHolder(list.getChildAt(it)) }
            // The outer list holds rows of mixed kinds. The first streams row's inner list gives
            // the tile, and child 0 is the first attached tile.
            rows.filterIsInstance<MainPageStreamsViewHolder>().firstOrNull()?.binding?.listView?.getChildAt(0)
        }
        // The tile's text must be exactly the one title and nothing else.
        assertEquals(listOf("Morning karaoke"), Screens.texts(tile, shownOnly = false))
        // The main page shows alone: the tabs' pages it stands in for are hidden.
        assertTrue(!home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding.mostPagerNewHome.isShown)
        Screens.shot(home, "home-main-page")
        tile.performClick()
        val viewer = nextScreen(home)
        // nextScreen returns the intent the home screen fired. Its component names the activity
        // that would open.
        assertEquals(BeLiveSwipeableViewerActivity::class.java.name, viewer.component!!.className)
        // The viewer finds the stream by this slug extra, so it must match the slug the store gave
        // the stream.
        assertEquals(live.slug, viewer.getStringExtra("EXTRAS_CURRENT_SLUG"))
    }

    @Test
    fun aStreamAHostCreatesIsOnItsTagTabAndPlaysFromThere() {
        // Tags are read from the store, so adding tag 21 here, before launch, is what gives home a
        // Karaoke tab.
        server.store.home.tags.add(mapOf("tagId" to 21, "tagName" to "Karaoke"))
        // The stream's tagId matches the tag added above, which files the stream under that tab.
        val slug = goLive(server.account("81240004", "karaokehost"), """{"streamTitle":"Evening songs","tagId":21}""")
        SignedIn.user()
        val home = Screens.launch() as HomeActivity
        val tab = waitFor("the Karaoke tab") { Screens.find(home.window.decorView, "Karaoke") }
        tab.performClick()
        Screens.idle()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val pager = fragment.binding.mostPagerNewHome
        // Clicking the tab moved the pager to item 7. The fragment tag two lines below uses the
        // same index.
        assertEquals(7, pager.currentItem)
        assertTrue(!fragment.binding.mainpageFragment.isShown)
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives each
        // page it creates.
        val page = fragment.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:7") as ChildHomeFragment
        tile(page, "Evening songs").performClick()
        // Here the intent is actually started, unlike in the first test, so the viewer's playback
        // can be checked.
        val viewer = start(nextScreen(home)) as BeLiveSwipeableViewerActivity
        waitFor("the viewer playing the stream") {
            // Passes only when the fragment at the viewer's current position holds this slug and
            // its player is playing; otherwise takeIf gives null and the wait goes on.
            viewer.adapter!!.run { getFragmentAt(currentPosition) }?.takeIf { it.viewModel.currentStream?.slug == slug && it.belivePlayer.isPlaying }
        }
    }

    /** Home opened from the launcher, on its live tab (the bottom bar's third), as the user taps it. */
    private fun liveHome(): HomeActivity = (Screens.launch() as HomeActivity).also {
        // Index 2 is the third tab; clicking its view goes through the same path as a user's tap,
        // and idle lets the switch settle.
        Screens.first(it.window.decorView, TabLayout::class.java)!!.getTabAt(2)!!.view.performClick()
        Screens.idle()
    }

    /** The country strip's row shown as picked (the selected colour). */
    private fun picked(page: Fragment): String? {
        // The strip of country rows on the page.
        val strip = page.requireView().findViewById<RecyclerView>(R.id.rcvCategories)
        val color = page.requireContext().getColor(R.color.blsColorTabLayoutTitleSelected)
        // singleOrNull gives null when no row, or more than one, has the selected colour, so the
        // assertion also fails when the picked state is unclear.
        return (0 until strip.childCount).map { strip.getChildAt(it).findViewById<TextView>(R.id.txtItem) }.singleOrNull { it.currentTextColor == color }?.text?.toString()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCountryPickedOnHomesFirstPageListsItsHostsStreamsAndKeepsItThroughARefresh() {
        // host() registers accounts with country codes, which is what files each stream under
        // Singapore or Vietnam.
        goLive(host("81240007", "singhost", "SG"), """{"streamTitle":"Singapore night"}""")
        goLive(host("81240008", "vnhost", "VN"), """{"streamTitle":"Vietnam night"}""")
        SignedIn.user()
        val home = liveHome()
        // Away from the main page, a swipe back to the first tab shows Home's streams by country.
        waitFor("the Recommended tab") { Screens.find(home.window.decorView, "Recommended") }.performClick()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val pager = fragment.binding.mostPagerNewHome
        // Jumps the pager straight to its first page, the one listed by country.
        pager.currentItem = 0
        val page = fragment.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:0") as ChildHomeFragment
        // Used here only to wait until the Singapore stream is listed.
        tile(page, "Singapore night")
        // Vietnam, then back to Singapore, then a pull on the list: the strip and the list stay on Singapore.
        waitFor("the Vietnam row") { Screens.find(page.requireView(), "Vietnam") }.performClick()
        tile(page, "Vietnam night")
        Screens.find(page.requireView(), "Singapore")!!.performClick()
        tile(page, "Singapore night")
        assertEquals("Singapore", picked(page))
        // A Singapore host goes live meanwhile; the user pulls the list down.
        goLive(host("81240009", "singhost2", "SG"), """{"streamTitle":"Singapore late show"}""")
        // The binding field named tagText is the page's SwipeRefreshLayout.
        val pull = page.binding!!.tagText as SwipeRefreshLayout
        val t = SystemClock.uptimeMillis()
        // A synthetic drag: down at y=100 (t), move to 120 (t+50), move to 400 (t+100), up at 400
        // (t+150), all at x=100. That is a 300-pixel downward pull.
        for ((i, y) in listOf(100f, 120f, 400f, 400f).withIndex())
            // The actions 0, 2, 2 and 1 are MotionEvent's ACTION_DOWN, ACTION_MOVE, ACTION_MOVE
            // and ACTION_UP, so each event pairs with its own y value.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, listOf(0, 2, 2, 1)[i], 100f, y, 0))
        // The spinner settles as frames are drawn, then the list reloads.
        waitFor("the new stream after the pull") { Screens.frame(home); Screens.find(page.requireView(), "Singapore late show") }
        tile(page, "Singapore night")
        // The Vietnam stream is absent after the reload, which shows the refresh kept the
        // Singapore filter.
        assertNull(Screens.find(page.requireView(), "Vietnam night"))
        assertEquals("Singapore", picked(page))
        Screens.shot(home, "home-country-strip")
    }

    @Test
    fun theNewbieTabListsNewUsers() {
        // The account is created before sign-in and launch, so the Newbie list can include it from
        // its first load.
        val newbie = server.account("81240005", "freshface")
        SignedIn.user()
        val home = Screens.launch() as HomeActivity
        waitFor("the Newbie tab") { Screens.find(home.window.decorView, "Newbie") }.performClick()
        // single() fails if the Newbie fragment is missing or there is more than one.
        val page = all(home.supportFragmentManager.fragments).filterIsInstance<NewbieFragment>().single()
        waitFor("the newbie's tile") { page.view?.let { Screens.find(it, newbie.displayName) } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMusicTabListsMusicStreamsAndOpensTheirLink() {
        // The stream is created with tagId -6, which the Music tab lists.
        goLive(server.account("81240006", "singer"), """{"streamTitle":"Songs","tagId":-6}""")
        SignedIn.user()
        val home = liveHome()
        waitFor("the Music tab") { Screens.find(home.window.decorView, "Music") }.performClick()
        val page = all(home.supportFragmentManager.fragments).filterIsInstance<MusicFragment>().single()
        // Waits until the music list has at least one attached row.
        val song = waitFor("the song") { page.binding?.listView?.getChildAt(0) }
        // The pager scrolls to the tab as frames are drawn.
        waitFor("the Music tab in view") { Screens.frame(home); IntArray(2).also { page.requireView().getLocationOnScreen(it) }.takeIf { it[0] == 0 } }
        Screens.shot(home, "home-music")
        song.performClick()
        // Starts the song's intent and waits for a WebView in the new activity.
        val web = waitFor("web view") { Screens.first((start(nextScreen(home))).window.decorView, WebView::class.java) }
        // The song's web page, which names it.
        assertTrue("<h1>Songs</h1>" in URL(shadowOf(web).lastLoadedUrl).readText())
    }

    @Test
    fun aUserFoundBySearchIsFollowedFromTheResults() {
        val bob = server.account("81240002", "bobsearch")
        val me = SignedIn.user()
        val home = Screens.launch()
        // This toolbar action fires the search intent.
        click(home, R.id.toolbarFourRightAction)
        val search = start(nextScreen(home)) as SearchActivity
        type(search, R.id.edSearch, "bobsearch")
        // Waits both for a first row and for "@bobsearch" on screen, so a row from an empty or
        // earlier result is not taken.
        val row = waitFor("search result") { (search.binding.rvSearch.getChildAt(0) as ViewGroup?)?.takeIf { shows(search, "@bobsearch") } }
        row.findViewById<android.view.View>(R.id.btnFollow).performClick()
        // takeIf turns false into null so the wait goes on until the server records the follow.
        waitFor("follow") { (me.userId in bob.followers).takeIf { it } }
        // The button's label changes to the following text only after the follow succeeds.
        waitFor("following shown") { shows(search, search.getString(R.string.home_following)).takeIf { it } }
        // The row itself opens the user's profile.
        (search.binding.rvSearch.getChildAt(0) as ViewGroup).performClick()
        val profile = nextScreen(search)
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        // The -1 default makes a missing user-id extra fail the assertion.
        assertEquals(bob.userId, profile.getIntExtra("ARG_PARAMS_USER_ID", -1))
    }

    @Test
    fun theNotificationListShowsWhoFollowedMe() {
        val me = SignedIn.user()
        val fan = server.account("81240003", "fanofyours")
        // Adds a notification of type 4 for me, from fan, with the text the list should show.
        server.store.home.notify(me.userId, fan, 4, "fanofyours started following you")
        val home = Screens.launch()
        click(home, R.id.toolbarRightAction)
        val notifications = start(nextScreen(home))
        assertEquals(NotificationActivity::class.java, notifications.javaClass)
        waitFor("the notification") { shows(notifications, "fanofyours started following you").takeIf { it } }
        // Opening the list marks the notification read on the server; single() also checks there
        // is exactly one for this user.
        assertTrue(server.store.home.notifications.single { it.receiverId == me.userId }.isRead)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPullOnMyNotificationsReloadsThemFromTheTop() {
        val me = SignedIn.user()
        server.store.home.notify(me.userId, server.account("81240010", "firstfan"), 4, "firstfan started following you")
        val home = Screens.launch()
        click(home, R.id.toolbarRightAction)
        val notifications = start(nextScreen(home)) as NotificationActivity
        waitFor("the first notification") { shows(notifications, "firstfan started following you").takeIf { it } }
        // The second notification is added only after the first is shown, so only a reload can
        // bring it in.
        server.store.home.notify(me.userId, server.account("81240011", "secondfan"), 4, "secondfan started following you")
        // The activity holds several notification fragments, and the one with type YOU is the list
        // of mine.
        val page = notifications.supportFragmentManager.fragments.filterIsInstance<NotificationsFragment>().single { it.notifyType == NotifyType.YOU }
        val pull = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        val t = SystemClock.uptimeMillis()
        // The same 300-pixel pull as in the country test: down, two moves, then up, 50 ms apart.
        for ((i, y) in listOf(100f, 120f, 400f, 400f).withIndex())
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, listOf(0, 2, 2, 1)[i], 100f, y, 0))
        // The newest notification heads the first page; the page after the first holds nothing new.
        waitFor("the new notification after the pull") { Screens.frame(notifications); shows(notifications, "secondfan started following you").takeIf { it } }
    }

    @Test
    fun notificationsThatCannotReachTheServerStopTheSpinner() {
        SignedIn.user()
        val home = Screens.launch()
        // The stand-in drops the connection of the request, as a lost network does.
        @Suppress("UNCHECKED_CAST")
        val routes = stubs.server.BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as MutableMap<String, Any>
        val handler = routes.getValue("POST /notification/list")
        // Every list request now throws, so the load fails.
        routes["POST /notification/list"] = { _: Any? -> throw IllegalStateException("connection lost") }
        try {
            click(home, R.id.toolbarRightAction)
            val notifications = start(nextScreen(home)) as NotificationActivity
            val page = notifications.supportFragmentManager.fragments.filterIsInstance<NotificationsFragment>().single { it.notifyType == NotifyType.YOU }
            val pull = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            // The spinner must stop even when the load fails; the wait ends once isRefreshing is
            // false.
            waitFor("the spinner stopped after the failed load") { (!pull.isRefreshing).takeIf { it } }
        } finally {
            // Restoring in finally leaves the map as found even when the wait or the cast fails.
            routes["POST /notification/list"] = handler
        }
    }

    @Test
    fun customerSupportOpensItsWebPageFromTheSettingsAddress() {
        SignedIn.user()
        val home = Screens.launch() as HomeActivity
        // showProfileTab switches to the profile tab directly, and idle lets the tab's views be
        // built.
        home.showProfileTab()
        Screens.idle()
        // This view opens the bottom sheet of profile actions.
        click(home, R.id.txtWallet)
        // The sheet sits one level down, in a child fragment manager; single() fails unless
        // exactly one is open.
        val sheet = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BottomSheetSpinner>().single()
        // The last row lies below the sheet's fold: scroll to it as the user would.
        Screens.first(sheet.requireView(), RecyclerView::class.java)!!.scrollToPosition(6)
        val row = waitFor("support row") { Screens.find(sheet.dialog!!.window!!.decorView, "Customer support") }
        row.performClick()
        Screens.idle()
        val page = start(nextScreen(home)) as WebViewActivity
        val web = waitFor("web view") { Screens.first(page.window.decorView, WebView::class.java) }
        // The page must load the address from the app's config.
        assertEquals(BeliveConfig.getInstance().customerSupportUrl, shadowOf(web).lastLoadedUrl)
        // That address is also on the test server's base URL, so the config came from the server's
        // settings.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(server.baseUrl))
    }

    @Test
    fun profileActionRowsOpenTheScreensTheirLabelsName() {
        SignedIn.user()
        val home = Screens.launch() as HomeActivity
        home.showProfileTab()
        Screens.idle()
        // Each triple is a row's position in the sheet, its label, and the activity it should
        // open; the sheet is reopened on every pass.
        for ((position, label, screen) in listOf(Triple(0, "Wallet", WalletActivity::class.java),
                Triple(3, "Broadcast lists", BroadcastActivity::class.java), Triple(4, "Top up", WalletActivity::class.java))) {
            click(home, R.id.txtWallet)
            val sheet = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<BottomSheetSpinner>().last()
            Screens.first(sheet.requireView(), RecyclerView::class.java)!!.scrollToPosition(position)
            waitFor("the $label row") { Screens.find(sheet.dialog!!.window!!.decorView, label) }.performClick()
            Screens.idle()
            // Only the fired intent's class is checked; the screen itself is never started.
            assertEquals(screen.name, nextScreen(home).component!!.className)
        }
    }
}
