package sg.galreno.klive.screen.homescreen

import android.view.ViewGroup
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
import sg.galreno.klive.screen.notificationscreen.NotificationActivity
import sg.galreno.klive.screen.searchscreen.SearchActivity
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity
import stubs.server.home

/** Home on the running app, signed in: the main page's live streams, search and follow, notifications, the customer support page. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeTest {
    private val server get() = StartSettings.server

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aLiveStreamOnTheMainPageOpensItsViewer() {
        val host = server.account("81240001", "streamhost")
        val live = server.store.home.goLive(host, "Morning karaoke", 11, "Music")
        SignedIn.user()
        val home = Screens.launch() as HomeActivity
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val tile = waitFor("the live-stream row's tile") {
            val list = all(home.supportFragmentManager.fragments).filterIsInstance<MainPageFragment>().firstOrNull()?.binding?.listView
            val rows = (0 until (list?.childCount ?: 0)).map { list!!.getChildViewHolder(list.getChildAt(it)) }
            rows.filterIsInstance<MainPageStreamsViewHolder>().firstOrNull()?.binding?.listView?.getChildAt(0)
        }
        assertEquals(listOf("Morning karaoke"), Screens.texts(tile, shownOnly = false))
        tile.performClick()
        val viewer = nextScreen(home)
        assertEquals(BeLiveSwipeableViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals(live.slug, viewer.getStringExtra("EXTRAS_CURRENT_SLUG"))
    }

    @Test
    fun aTagTabOpensItsTagPageWithItsLiveStreams() {
        val host = server.account("81240004", "karaokehost")
        server.store.home.tags.add(mapOf("tagId" to 21, "tagName" to "Karaoke"))
        server.store.home.goLive(host, "Evening songs", 21, "Karaoke")
        SignedIn.user()
        val home = Screens.launch() as HomeActivity
        val tab = waitFor("the Karaoke tab") { Screens.find(home.window.decorView, "Karaoke") }
        tab.performClick()
        Screens.idle()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val pager = fragment.binding.mostPagerNewHome
        assertEquals(6, pager.currentItem)
        assertTrue(!fragment.binding.mainpageFragment.isShown)
        waitFor("the tag page's stream") { shows(home, "Evening songs").takeIf { it } }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:6") is ChildHomeFragment)
    }

    @Test
    fun aUserFoundBySearchIsFollowedFromTheResults() {
        val bob = server.account("81240002", "bobsearch")
        val me = SignedIn.user()
        val home = Screens.launch()
        click(home, R.id.toolbarFourRightAction)
        val search = start(nextScreen(home)) as SearchActivity
        type(search, R.id.edSearch, "bobsearch")
        val row = waitFor("search result") { (search.binding.rvSearch.getChildAt(0) as ViewGroup?)?.takeIf { shows(search, "@bobsearch") } }
        row.findViewById<android.view.View>(R.id.btnFollow).performClick()
        waitFor("follow") { (me.userId in bob.followers).takeIf { it } }
        waitFor("following shown") { shows(search, search.getString(R.string.home_following)).takeIf { it } }
        // The row itself opens the user's profile.
        (search.binding.rvSearch.getChildAt(0) as ViewGroup).performClick()
        val profile = nextScreen(search)
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(bob.userId, profile.getIntExtra("ARG_PARAMS_USER_ID", -1))
    }

    @Test
    fun theNotificationListShowsWhoFollowedMe() {
        val me = SignedIn.user()
        val fan = server.account("81240003", "fanofyours")
        server.store.home.notify(me.userId, fan, 4, "fanofyours started following you")
        val home = Screens.launch()
        click(home, R.id.toolbarRightAction)
        val notifications = start(nextScreen(home))
        assertEquals(NotificationActivity::class.java, notifications.javaClass)
        waitFor("the notification") { shows(notifications, "fanofyours started following you").takeIf { it } }
        assertTrue(server.store.home.notifications.single { it.receiverId == me.userId }.isRead)
    }

    @Test
    fun customerSupportOpensItsWebPageFromTheSettingsAddress() {
        SignedIn.user()
        val home = Screens.launch() as HomeActivity
        home.showProfileTab()
        Screens.idle()
        click(home, R.id.txtWallet)
        val sheet = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BottomSheetSpinner>().single()
        // The last row lies below the sheet's fold: scroll to it as the user would.
        Screens.first(sheet.requireView(), RecyclerView::class.java)!!.scrollToPosition(6)
        val row = waitFor("support row") { Screens.find(sheet.dialog!!.window!!.decorView, "Customer support") }
        row.performClick()
        Screens.idle()
        val page = start(nextScreen(home)) as WebViewActivity
        val web = waitFor("web view") { Screens.first(page.window.decorView, WebView::class.java) }
        assertEquals(BeliveConfig.getInstance().customerSupportUrl, shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(server.baseUrl))
    }
}
