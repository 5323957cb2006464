/*
 * Drives the viewer screen, BeLiveSwipeableViewerActivity, against the app's local backend in
 * StartSettings.server. Helpers create streams and query them over HTTP, sign a user in, open the
 * viewer on a stream's slug and poll until the page plays it; tests then tap through the page's
 * sheets and user cards and check the outcome on the server's store or through its API. Several
 * tests also put a host in the stream's chat with an RTM client whose listener records every
 * message, so the test can send the host's commands and see what the viewer's app sends. The main
 * looper is paused, so every wait helper runs it explicitly, and live records each created stream
 * so tearDown can end it before Koin stops.
 */
package sg.galreno.klive.viewer

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatInputPopup
import app.chat2.OptionsBottomSheet
import app.chat3.ChatController
import app.dialog.ReportDialog
import app.live.product.LiveShopBottomSheet
import app.profile.ui.UserProfileDialog
import app.viewer.ViewerListAdapter
import app.viewer2.ViewerFragment
import com.knockknock.live.R
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import sg.galreno.lib.streaming.model.UserModel
import stubs.server.BackendStore
import stubs.server.gifts
import stubs.server.profile
import stubs.server.Gifted
import stubs.server.gave
import app.galsazo.ObvoMexDialog
import com.google.android.material.tabs.TabLayout
import org.robolectric.annotation.GraphicsMode
import sg.galreno.klive.screen.loginscreen.Screens
import poke.PokeDialogFragment
import sg.galreno.lib.streaming.model.chat.PokeMessageModel
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelListener
import com.google.gson.Gson
import sg.galreno.lib.streaming.model.chat.CommandMessageModel
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import org.junit.After
import app.home.feed.ChildHomeFragment
import app.homescreen.HomeFragment
import sg.galreno.lib.streaming.model.ExploreStreamModel
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import sg.galreno.lib.streaming.data.PreferenceStorage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.walletScreen.WalletActivity
import sg.galreno.klive.screen.settingscreen.SettingActivity
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity

/** The viewer's jobs through the running app: watching streams the stand-in lists, and what a viewer does in one. */
@RunWith(AppStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LooperMode(LooperMode.Mode.PAUSED)
class ViewerJobsTest {
    /**
     * A getter, so each use reads the server StartSettings holds at that moment.
     */
    private val server get() = StartSettings.server

    /**
     * Each stream this test created, as (host session token, slug). createStream and preLivePage
     * add to it, tearDown ends each one, and live.last().first gives the host token of the latest
     * stream.
     */
    private val live = mutableListOf<Pair<String, String>>()

    @After
    fun tearDown() {
        // Each stream is ended with the session of the host that created it; stopKoin runs after
        // these calls so the next app start can start Koin again.
        live.forEach { (token, slug) -> call("POST", "stream/end", token, """{"slug":"$slug"}""") }
        stopKoin()
    }

    @Test
    fun watchesAListedStream() {
        // Created in this order, and the test expects the second stream as the page after the
        // first.
        val first = goLive("hostone").first
        val second = goLive("hosttwo").first
        val me = SignedIn.user()
        val viewer = open(first)

        val page = waitForPage(viewer, first)
        assertTrue(page.belivePlayer.isPlaying)
        // The join call goes out beside the player, so the list may hear of it after the first frames.
        eventually("the viewer is on the stream's list") { me.userName in viewers(first) }

        // A swipe up shows the next stream of the list.
        val pager = viewer.getViewPager()
        // false skips the smooth scroll, so the page switches at once.
        pager.setCurrentItem(pager.currentItem + 1, false)
        waitForPage(viewer, second)
    }

    @Test
    fun likesSharesAndReportsTheStream() {
        val (slug, _) = goLive("hostthree")
        // The returned user is not needed; this signs a viewer into the app so it has a session.
        SignedIn.user()
        val viewer = open(slug)
        val page = waitForPage(viewer, slug)

        // A tap on the screen's controls counts as a like; the check wants exactly 1 on the
        // server, so a doubled like would fail it.
        page.screenControllers!!.performClick()
        eventually("the like reached the backend") { detail(slug)["likeCount"].asInt == 1 }

        page.requireView().findViewById<View>(R.id.ibShareStream).performClick()
        tap(sheet<OptionsBottomSheet>(page), page.getString(R.string.viewer_host_share))
        // nextStartedActivity takes the next intent the activity started; the share entry must
        // have started a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).nextStartedActivity.action)

        page.requireView().findViewById<View>(R.id.ibShareStream).performClick()
        tap(sheet<OptionsBottomSheet>(page), page.getString(R.string.viewer_report))
        val reasons = viewer.supportFragmentManager.fragments.filterIsInstance<ReportDialog>().single()
        // Clicks the first clickable TextView in the report dialog in view-tree order, which all()
        // gives parent first, then children depth-first.
        all(reasons.requireView()).first { it is TextView && it.hasOnClickListeners() }.performClick()
        eventually("the report was confirmed") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.viewer_report_sent) }
    }

    @Test
    fun followsTheHostFromTheirCard() {
        val (slug, host) = goLive("hostfour")
        val me = SignedIn.user()
        val page = waitForPage(open(slug), slug)

        page.requireView().findViewById<View>(R.id.imgHostAvatar).performClick()
        val card = card(page)
        // The host's display name in the card's root text means the card has loaded the host.
        eventually("the card shows the host's name") { (card.binding!!.frameRoot as TextView).text.contains(host.displayName) }
        card.requireView().findViewById<View>(R.id.btnFollowOrUnFollow).performClick()
        // Read from the server's account for the host, not from the app.
        eventually("the host has a new follower") { me.userId in host.followers }
    }

    @Test
    fun hostKicksAndUnkicksAViewerFromTheirCard() {
        // Destructured in Guest's field order: slug, guest account, guest's own token, page.
        val (slug, guest, token, page) = hostTapsAGuest("hostfive", "79000001", "guestfive")
        val card = card(page)

        card.requireView().findViewById<View>(R.id.blsHostLiveAction).performClick()
        tap(sheet<OptionsBottomSheet>(card), card.getString(R.string.bls_label_bottom_sheet_Kick))
        // Both the card's own flag and the server's status (asked with the guest's token) must
        // agree before the test goes on.
        eventually("the guest was kicked") { card.isKicked && status("kick", slug, guest.userId, token) }
        // The same card now offers to let the guest back.
        card.requireView().findViewById<View>(R.id.blsHostLiveAction).performClick()
        tap(sheet<OptionsBottomSheet>(card), card.getString(R.string.bls_label_bottom_sheet_unKick))
        eventually("the guest may come back") { !status("kick", slug, guest.userId, token) }
    }

    @Test
    fun hostMutesAndUnmutesAViewerFromTheirCard() {
        val (slug, guest, token, page) = hostTapsAGuest("hostmute", "79000003", "guestmute")
        val card = card(page)

        card.requireView().findViewById<View>(R.id.blsHostLiveAction).performClick()
        tap(sheet<OptionsBottomSheet>(card), card.getString(R.string.bls_label_bottom_sheet_mute))
        // As with the kick, the card's flag and the server's status must both show the mute.
        eventually("the guest was muted") { card.isMuted && status("mute", slug, guest.userId, token) }
        // The same card now offers to unmute.
        card.requireView().findViewById<View>(R.id.blsHostLiveAction).performClick()
        tap(sheet<OptionsBottomSheet>(card), card.getString(R.string.bls_label_bottom_sheet_unMute))
        eventually("the guest was unmuted") { !status("mute", slug, guest.userId, token) }
    }

    @Test
    fun hostPokesAViewerFromTheirCard() {
        // Coins bought before, as the wallet stores them on the account and in the app's session.
        val (_, guest, _, page) = hostTapsAGuest("hostsix", "79000002", "guestsix", coins = 60)
        // Read after hostTapsAGuest signed the host in, so this is the host's cached user.
        val me = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!

        card(page).requireView().findViewById<View>(R.id.btnPoke).performClick()
        val pokes = sheet<PokeDialogFragment>(page).requireView().findViewById<RecyclerView>(R.id.rcvPokes)
        eventually("the pokes are listed") { pokes.childCount > 0 }
        pokes.getChildAt(0).findViewById<View>(R.id.viewPoke).performClick()
        // 60 coins minus one rose at 10 leaves 50 on the server for the host.
        eventually("the poke cost the host a rose") { server.store.gifts.beans[me.userId] == 50L }
        // One rose gives the guest 8 gold; the poke-back test finds 16 after two.
        assertEquals(8, server.store.profile.gold[guest.userId])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aViewerPokedByTheHostPokesThemBack() {
        // The viewer starts with 60 coins: enough for two roses at 10, not for a heart at 50 after
        // those.
        val room = hostsRoomWithViewer("hostseven", "pokeback", coins = 60)
        // Counts the messages the host heard with messageType 11 sent under the viewer's user
        // name; the test treats each as one poke back.
        fun pokes() = room.heard.count { "\"messageType\":11" in it && "\"senderUserName\":\"${room.me.userName}\"" in it }
        // Each rose (10 coins) takes the app's and the server's coins down.
        for (left in listOf(50L, 40L)) {
            pokeBack(room, 0)
            eventually("$left coins left") { server.store.gifts.beans[room.me.userId] == left &&
                GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.totalBean == left }
        }
        // Two roses at 8 gold each give the host 16.
        assertEquals(16, server.store.profile.gold[room.host.userId])
        eventually("the host heard the roses") { pokes() >= 2 }
        // A heart (50 coins) is too dear now: the wallet opens and nothing is sent.
        val page = pokeBack(room, 1)
        val wallet = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(WalletActivity::class.java.name, wallet?.component?.className)
        Screens.save(Screens.start(wallet).window.decorView, "viewer-poke-back-wallet")
        // The balance on the server is still 40, so nothing was charged for the heart.
        assertEquals(40L, server.store.gifts.beans[room.me.userId])
        // Exactly 2: the two roses each heard once, and no message for the heart.
        assertEquals("the host hears each poke once", 2, pokes())
        // Logs the host's chat client out.
        room.chat.logout(null)
    }

    /** The host pokes the viewer in the stream's chat, and the viewer taps poke [row] of the sheet that opens (0 a rose, 10 coins; 1 a heart, 50). */
    private fun pokeBack(room: HostsRoom, row: Int): ViewerFragment {
        // The page the viewer currently shows.
        val page = room.viewer.adapter!!.let { it.getFragmentAt(it.currentPosition)!! }
        // The sheet of the last poke closes before the next poke comes (its send may land within the tap).
        eventually("the last sheet closed") { page.childFragmentManager.fragments.none { it is PokeDialogFragment } }
        // The host's chat sends a POKE_BACK poke naming the viewer, which makes the viewer's page
        // open its poke sheet.
        room.say(Gson().toJson(PokeMessageModel(room.host.userId, room.host.userName, room.host.displayName, null,
            pokeType = PokeMessageModel.POKE_BACK, receiverUsernames = listOf(room.me.userName!!))))
        var pokes: RecyclerView? = null
        // Takes the newest poke sheet and waits until its list has more than row children, so
        // getChildAt(row) exists; for row 1 it needs at least 2.
        eventually("the pokes are listed") { pokes = page.childFragmentManager.fragments.filterIsInstance<PokeDialogFragment>()
            .lastOrNull()?.view?.findViewById(R.id.rcvPokes); (pokes?.childCount ?: 0) > row }
        Screens.save(sheet<PokeDialogFragment>(page).requireDialog().window!!.decorView, "viewer-poke-back-$row")
        pokes!!.getChildAt(row).findViewById<View>(R.id.viewPoke).performClick()
        return page
    }

    @Test
    fun theTopInfoOpensTheHostsTopFans() {
        val (slug, host) = goLive("hostfans")
        // A fan account, given a gift to the host in the server's store so the fan ranks among the
        // host's top fans.
        val fan = server.account("79000004", "fanone")
        server.store.gave(Gifted(fan.userId, host.userId, 50, 40))
        SignedIn.user()
        val page = waitForPage(open(slug), slug)

        // The popularity view opens the top fans dialog as a child of the page.
        page.requireView().findViewById<View>(R.id.popularIndexView).performClick()
        eventually("the fan among the host's top fans") {
            // Any such dialog passes if a shown TextView in it holds the fan's display name.
            page.childFragmentManager.fragments.filterIsInstance<ObvoMexDialog>().any { d ->
                d.view?.let { all(it).any { v -> v is TextView && v.isShown && v.text.contains(fan.displayName) } } == true }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRowOfTheTopFansDialogsRankingOpensThatUsersCard() {
        val (slug, host) = goLive("hostrank")
        server.store.gave(Gifted(server.account("79000005", "fantwo").userId, host.userId, 50, 40))
        SignedIn.user()
        val page = waitForPage(open(slug), slug)
        page.requireView().findViewById<View>(R.id.popularIndexView).performClick()
        val dialog = sheet<ObvoMexDialog>(page)
        // Tab 1 shows the ranking inside the same dialog.
        dialog.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The ranking's first board: the hosts by gold received.
        var row: View? = null
        // Waits for a shown TextView holding the host's name in the ranking.
        eventually("the host's ranking row") { row = all(dialog.requireView()).firstOrNull { it is TextView && it.isShown && it.text.contains(host.displayName) }; row != null }
        // Walks up from that text through its parents to the first view with a click listener, the
        // row's clickable container, and clicks it.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // card waits for the page's user card to load; it must be for the host the row named.
        assertEquals(host.userId, card(page).userModel!!.userId)
        Screens.save(card(page).dialog!!.window!!.decorView, "top-fans-ranking-card")
    }

    @Test
    fun theRankingsTypePickerOpensTheSubscriptionBoardNotTheGiftsBoard() {
        val (slug, host) = goLive("hostsubs")
        val fan = server.account("79000006", "fanthree")
        server.store.gave(Gifted(fan.userId, host.userId, 50, 40))
        SignedIn.user()
        val page = waitForPage(open(slug), slug)
        page.requireView().findViewById<View>(R.id.popularIndexView).performClick()
        val dialog = sheet<ObvoMexDialog>(page)
        dialog.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The ranking is a child fragment of the dialog; single() fails if there is none or more
        // than one.
        val ranking = dialog.childFragmentManager.fragments.filterIsInstance<app.leaderboard.LeaderBoardParentFragment>().single()
        ranking.requireView().findViewById<View>(R.id.txtType).performClick()
        // Picks the entry whose text is exactly "Subscription" in the type picker the ranking
        // opened.
        tap(sheet<bottomsheet.BottomSheetSpinner>(ranking), "Subscription")
        // The board on screen is the third one (hosts ranked, as the stand-in ranks user type 2), not the gifters' board.
        fun onScreen(name: String) = all(dialog.requireView()).any { it is TextView && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) && it.text.contains(name) }
        eventually("the subscription board") { onScreen(host.displayName) }
        // The fan's name, present on the gifts board, must not show on the subscription board.
        assertTrue(!onScreen(fan.displayName))
    }

    @Test
    fun aChatLineSentFromTheInputShowsInTheStreamsChat() {
        val (slug, _) = goLive("hostchat")
        // Signs in the named viewer; the chat must be logged in too, or the stream's chat could
        // not carry the line.
        SignedIn.user("chatviewer")
        chatLogsIn()
        val viewer = open(slug)
        val page = waitForPage(viewer, slug)

        page.requireView().findViewById<View>(R.id.ibChat).performClick()
        // The input popup is added to the activity's fragment manager under the tag
        // "ChatBoxPopup", not to the page's.
        val input = viewer.supportFragmentManager.findFragmentByTag("ChatBoxPopup") as ChatInputPopup
        input.editText!!.setText("hello stream")
        input.sendButton!!.performClick()
        eventually("the line shows in the stream's chat") {
            // The sent line must appear in some TextView of the page, which holds the chat list.
            all(page.requireView()).any { it is TextView && it.text.contains("hello stream") }
        }
    }

    @Test
    fun theStreamsChatTakesNewLinesPastItsHundredLineLimit() {
        val (slug, _) = goLive("hostlong")
        SignedIn.user("longviewer")
        chatLogsIn()
        val page = waitForPage(open(slug), slug)
        val chat = page.requireView().findViewById<RecyclerView>(R.id.chatBox)
        // Each line is flushed into the chat (every 500 ms) before the next is sent, so the 101st trims the oldest.
        val fragments = page.requireActivity().supportFragmentManager
        // For n = 50 the check waits for at least 50 items; for n = 101 it waits for at least 100,
        // since the chat keeps at most 100.
        for (n in 1..101) {
            page.requireView().findViewById<View>(R.id.ibChat).performClick()
            (fragments.findFragmentByTag("ChatBoxPopup") as ChatInputPopup).run { editText!!.setText("line $n"); sendButton!!.performClick() }
            // Also waiting for the popup to close means the next ibChat click opens a fresh input.
            eventually("line $n in the chat, its input closed") { chat.adapter!!.itemCount >= minOf(n, 100) && fragments.findFragmentByTag("ChatBoxPopup") == null }
        }
        eventually("the newest line shows") { all(page.requireView()).any { it is TextView && it.text.contains("line 101") } }
        // Exactly 100 after 101 sends: the oldest line was dropped.
        assertEquals(100, chat.adapter!!.itemCount)
    }

    @Test
    fun theHostsFloatingTextShowsOnTheViewersPage() {
        val (slug, _) = goLive("hostfloat")
        // Kept on the stand-in as the host's app hands it on when it places the text (stream/achieved-messages).
        call("POST", "stream/achieved-messages", live.last().first, """{"streamId":"$slug","messages":[{"messageType":6,
            "content":"Happy hour","streamTitleColor":"#FFFFFF","position":{"x":0.1,"y":0.2}}]}""")
        SignedIn.user()
        chatLogsIn()
        val page = waitForPage(open(slug), slug)
        // The floating text view must show the message content the host handed on.
        eventually("the text shows") { page.requireView().findViewById<TextView>(R.id.tvFloatingText).text.toString() == "Happy hour" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHostHearsAViewerJoinAndTheHostsEndShowsTheEndedNoticeAndTakesTheStreamOffHome() {
        val room = hostsRoomWithViewer("hostjoin", "joiner")
        // The slug of the stream on the viewer's current page.
        val slug = room.viewer.adapter!!.let { it.getFragmentAt(it.currentPosition)!! }.slug
        // Home's first tab lists the stream among its host's country's (Singapore's).
        room.host.countryCode = "SG"
        val home = Screens.launch() as FragmentActivity
        Screens.waitFor("the Recommended tab") { Screens.find(home.window.decorView, "Recommended") }.performClick()
        // Selects the pager's first item and finds its page by the "android:switcher:<pager id>:0"
        // tag FragmentPagerAdapter gives it.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().let { h ->
            h.binding.mostPagerNewHome.currentItem = 0
            h.childFragmentManager.findFragmentByTag("android:switcher:${h.binding.mostPagerNewHome.id}:0") as ChildHomeFragment }
        // True while Home's feed holds a stream model with this slug.
        fun listed() = tab.feedAdapter.currentItems().any { (it as? ExploreStreamModel)?.slug == slug }
        eventually("the stream listed on Home") { listed() }
        Screens.shot(room.viewer, "viewer-live")
        // The host ends the stream, and its app tells the stream's chat: the viewer's page tells it has ended, and Home drops it.
        call("POST", "stream/end", live.last().first, """{"slug":"$slug"}""")
        room.say("""{"senderUserId":${room.host.userId},"senderUserName":"${room.host.userName}","messageType":201}""")
        val page = room.viewer.adapter!!.let { it.getFragmentAt(it.currentPosition)!! }
        // The page shows its ended screen after that chat message.
        eventually("the ended notice") { page.liveEndedScreen!!.isShown }
        // Home drops the stream from its feed.
        eventually("the stream gone from Home") { !listed() }
        Screens.shot(room.viewer, "viewer-stream-ended")
        // Logs the host's chat client out.
        room.chat.logout(null)
    }

    @Test
    fun theHostsKickInTheStreamsChatClosesTheKickedViewersPage() {
        val room = hostsRoomWithViewer("hostkicks", "kicked")
        // The host kicked this viewer from their card: the host's app names them in the stream's chat.
        room.say(Gson().toJson(CommandMessageModel(room.host.userId, room.host.userName, room.host.displayName, messageType = 202,
            targetUsername = room.me.userName!!)))
        // The viewer's activity finishes in response.
        eventually("the page closes") { room.viewer.isFinishing }
        room.chat.logout(null)
    }

    @Test
    fun theHostsBattleTakesThePageIntoPkModeUntilItEnds() {
        val room = hostsRoomWithViewer("hostpk", "pkfan")
        // The page on screen, whose slug and view model the signals use.
        val page = room.viewer.adapter!!.let { it.getFragmentAt(it.currentPosition)!! }
        // The host's app tells the stream's chat of its battle (50, with its config, as notifyViewersEnterPkMode builds it), its sync (28) and its end (4).
        fun signal(status: Int, config: PKConfig? = null) = room.say(Gson().toJson(PKSignalMessage(room.host.userId, room.host.userName,
            room.host.displayName, null, status, page.slug.orEmpty(), pkConfig = config, sendTime = System.currentTimeMillis())))
        // The config names "rivalhost" as the opponent; the check also reads that name back from
        // the page's PK config.
        signal(50, PKConfig("rivalslug", 77, "rivalhost", "Rival", null))
        eventually("PK mode") { page.viewModel.isInPkMode() && page.viewModel.pkConfig?.opponentUserName == "rivalhost" }
        signal(28)
        // About one second of looper time after the sync signal, with real sleeps between; the
        // page must still be in PK mode afterwards, so a sync does not end it.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertTrue(page.viewModel.isInPkMode())
        signal(4)
        // Only the end signal takes the page out of PK mode.
        eventually("the battle's end") { !page.viewModel.isInPkMode() }
        room.chat.logout(null)
    }

    /**
     * The host's chat client, its joined channel and every message text it heard, together with
     * the viewer's user and activity.
     */
    private class HostsRoom(val host: BackendStore.Account, val chat: RtmClient, val channel: RtmChannel, val me: UserModel,
                            val viewer: BeLiveSwipeableViewerActivity, val heard: List<String>) {
        /**
         * Sends text as the host on the stream's channel, with no result callback.
         */
        fun say(text: String) = channel.sendMessage(chat.createMessage().also { it.text = text }, null)
    }

    /**
     * A host's app in its stream's chat, and the viewer [name] (the app, its chat logged in) on the stream's page, heard joining there;
     * a viewer with [coins] on the stand-in starts the app from the launcher (the splash keeps the user's detail, balance and all, as the session).
     */
    private fun hostsRoomWithViewer(hostName: String, name: String, coins: Long = 0): HostsRoom {
        val (slug, host) = goLive(hostName)
        // The client listener is a Proxy that returns null from every callback, so all client
        // events are ignored.
        val chat = RtmClient.createInstance(null, "app", Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RtmClientListener::class.java)) { _, _, _ -> null } as RtmClientListener)
        // Logs in under the host's user name.
        chat.login(null, host.userName, null)
        // The listener can append while the test thread reads, and this list allows that without a
        // ConcurrentModificationException.
        val heard = CopyOnWriteArrayList<String>()
        // The channel is named by the slug; the listener records the text of each received
        // message, ignores every other callback and returns null.
        val room = chat.createChannel(slug, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RtmChannelListener::class.java)) { _, m, a ->
            if (m.name == "onMessageReceived") heard += (a[0] as RtmMessage).text; null } as RtmChannelListener)
        room.join(null)
        val me = SignedIn.user(name)
        // With coins, the server balance is set before the app launches, so the launch loads the
        // user with that balance.
        if (coins > 0) { server.store.gifts.beans[me.userId] = coins; Screens.launch() }
        chatLogsIn()
        val viewer = open(slug)
        waitForPage(viewer, slug)
        // Waits for a messageType 100 message sent under the viewer's user name, which the test
        // treats as the join.
        eventually("the host hears the join") { heard.any { "\"messageType\":100" in it && "\"senderUserName\":\"${me.userName}\"" in it } }
        return HostsRoom(host, chat, room, me, viewer, heard)
    }

    /** The chat logs in as the home screen has it do at start, on a device whose storage is mounted. */
    private fun chatLogsIn() {
        // Storage must read as mounted before the app connects its chat server.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        (RuntimeEnvironment.getApplication() as KLiveApplication).connectChatServer()
        // Waits until ChatController reports connected as true.
        eventually("the chat logged in") { GlobalContext.get().get<ChatController>().observeConnected().value == true }
    }

    @Test
    fun theCartShowsTheStreamsProducts() {
        val (slug, host) = goLive("hostshop")
        // The host's product, sent as the shop's form sends it (multipart).
        (URL(server.baseUrl + "product/add").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer ${server.store.openSession(host)}")
            setRequestProperty("Content-Type", "multipart/form-data; boundary=part")
            outputStream.use { it.write(listOf("name" to "Mug", "price" to "5").joinToString("") { (k, v) ->
                "--part\r\nContent-Disposition: form-data; name=\"$k\"\r\n\r\n$v\r\n" }.plus("--part--\r\n").toByteArray()) }
            // Reading the response makes the request happen; HttpURLConnection throws there if the
            // server answers with an error status.
            inputStream.readBytes()
        }
        SignedIn.user()
        val page = waitForPage(open(slug), slug)

        // The stream of a host with products carries its cart's link: the cart shows.
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.blsIbCart).visibility)
        page.requireView().findViewById<View>(R.id.blsIbCart).performClick()
        eventually("the stream's products show") {
            (page.childFragmentManager.findFragmentByTag(LiveShopBottomSheet::class.java.name) as LiveShopBottomSheet?)?.products?.map { it.name } == listOf("Mug")
        }
    }

    /**
     * What hostTapsAGuest returns: the stream, the guest's account, the guest's session token and
     * the host's page.
     */
    private data class Guest(val slug: String, val guest: BackendStore.Account, val token: String, val page: ViewerFragment)

    /** [host] goes live with [coins], a guest joins, and the host taps the guest in the page's viewer list. */
    private fun hostTapsAGuest(host: String, phone: String, name: String, coins: Long = 0): Guest {
        /**
         * This time the app's user is the host, not a viewer.
         */
        val me = SignedIn.user(host)
        val prefs = GlobalContext.get().get<PreferenceStorage>()
        if (coins > 0) {
            server.store.gifts.beans[me.userId] = coins
            // With coins, both the server's balance and the app's cached user are set, so they
            // agree when the host pokes.
            prefs.cachedUserInfo = me.copy(totalBean = coins)
        }
        // The host's own session, as the app stored it at log-in.
        val slug = createStream(prefs.accessToken!!)
        val guest = server.account(phone, name)
        /**
         * The guest's own session, separate from the app's.
         */
        val token = server.store.openSession(guest)
        /**
         * The guest joins over HTTP, not through the app.
         */
        call("POST", "stream/join", token, """{"slug":"$slug"}""")
        val page = waitForPage(open(slug), slug)
        // The stream's chat hands the page its viewers; the host taps one.
        page.onUsersUpdated(listOf(UserModel(userId = guest.userId, userName = guest.userName)), slug)
        /**
         * The viewer list is the RecyclerView whose adapter is a ViewerListAdapter.
         */
        val list = all(page.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is ViewerListAdapter }
        eventually("the guest is listed") { list.childCount > 0 }
        /**
         * Clicks the first view with a click listener in the first row, which can be the row
         * itself since all() includes its root.
         */
        all(list.getChildAt(0)).first { it.hasOnClickListeners() }.performClick()
        return Guest(slug, guest, token, page)
    }

    /** The user's card the page opened, once it has loaded the user. */
    private fun card(page: ViewerFragment): UserProfileDialog {
        var card: UserProfileDialog? = null
        // Waits for a user card among the page's child fragments with its user set.
        eventually("the user's card loaded") {
            card = page.childFragmentManager.fragments.filterIsInstance<UserProfileDialog>().firstOrNull()
            card?.userModel != null
        }
        // The card asks the user's mute and kick states after their profile, and each late answer resets its flags:
        // the host reads the card a moment before tapping.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        return card!!
    }

    /**
     * Runs the main looper first so pending fragment transactions commit, then returns the last T
     * among the owner's children, the newest when several are open; last() throws if none.
     */
    private inline fun <reified T : DialogFragment> sheet(owner: androidx.fragment.app.Fragment): T {
        shadowOf(Looper.getMainLooper()).idle()
        return owner.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /**
     * Clicks the first TextView whose text equals text exactly, throwing if none, then runs the
     * looper so the click's effects happen before the caller goes on.
     */
    private fun tap(dialog: DialogFragment, text: String) {
        all(dialog.requireView()).first { it is TextView && it.text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lists view and every descendant depth-first, each parent before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * setup() takes the activity through create, start and resume, so its pager and pages exist on
     * return.
     */
    private fun open(slug: String): BeLiveSwipeableViewerActivity {
        // The extras the app's navigator (NavigatorImpl.openViewer) starts the viewer with.
        val intent = Intent(RuntimeEnvironment.getApplication(), BeLiveSwipeableViewerActivity::class.java)
            .putExtra("EXTRAS_CURRENT_SLUG", slug).putExtra("EXTRAS_ALLOW_SWIPE", true)
        return Robolectric.buildActivity(BeLiveSwipeableViewerActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper until the page on screen plays the stream [slug]. */
    private fun waitForPage(activity: BeLiveSwipeableViewerActivity, slug: String, shows: (String?) -> Boolean = { it == slug }): ViewerFragment {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val adapter = activity.adapter!!
            val page = adapter.getFragmentAt(adapter.currentPosition)
            if (page != null && shows(page.viewModel.currentStream?.slug) && page.belivePlayer.isPlaying) return page
            Thread.sleep(50)
        }
        val adapter = activity.adapter!!
        val page = adapter.getFragmentAt(adapter.currentPosition)
        throw AssertionError("the viewer never played $slug: ${adapter.currentPosition} ${page?.slug} ${page?.viewModel?.currentStream?.slug} ${page?.belivePlayer?.isPlaying} ${page?.lifecycle?.currentState}")
    }

    /**
     * Checks before running the looper, so a condition already true returns at once; after 100
     * failed rounds it throws with the label.
     */
    private fun eventually(what: String, check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        throw AssertionError(what)
    }

    /** A host goes live on the stand-in, as the host screen's create call does; returns the stream's slug and host. */
    private fun goLive(name: String): Pair<String, BackendStore.Account> {
        // The phone number is "7" and the last seven characters of the name's hash; e.g. a hash of
        // -1234567890 gives "74567890".
        val host = server.account("7${name.hashCode().toString().takeLast(7)}", name)
        return createStream(server.store.openSession(host)) to host
    }

    /**
     * Returns the slug from the create call's data and records it in live with its token.
     */
    private fun createStream(token: String): String =
        call("POST", "stream/create", token, """{"title":"live"}""").asJsonObject["slug"].asString.also { live += token to it }

    /**
     * With no token, call opens a session for the server's first account.
     */
    private fun detail(slug: String) = call("POST", "stream/detail", null, """{"slug":"$slug"}""").asJsonObject

    /** Asked with [token], a session other than the app's, so the app's own stays valid. */
    private fun status(kind: String, slug: String, userId: Int, token: String? = null) =
        call("POST", "stream/$kind/status", token, """{"slug":"$slug","userId":$userId}""").asBoolean

    /**
     * The user names of the stream's viewers as the server lists them.
     */
    private fun viewers(slug: String): List<String> =
        call("GET", "stream/viewers?slug=$slug", null, null).asJsonArray.map { it.asJsonObject["userName"].asString }

    /**
     * Sends a JSON request to the server and returns the data field of its JSON answer.
     */
    private fun call(method: String, path: String, token: String?, body: String?) =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            // Without a token, a new session is opened for the first account in the store; first()
            // throws if there are none.
            val session = token ?: server.store.openSession(server.store.accounts.values.first())
            setRequestProperty("Authorization", "Bearer $session")
            setRequestProperty("Content-Type", "application/json")
            // A body is written only when given, after doOutput is set.
            if (body != null) { doOutput = true; outputStream.use { it.write(body.toByteArray()) } }
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"]
        }

    @Test
    fun aProtectedStreamPlaysOnceItsTitleAndPasswordAreGiven() {
        // Destructures the activity, its page and the stream's slug.
        val (viewer, page, slug) = preLivePage("Members only")
        // "club1234" is the password preLivePage gives the stream.
        join(page, "Members only", "club1234")
        waitForPage(viewer, slug)
        // Once the stream plays, the pre-live form is gone.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.blsViewerPreLive).visibility)
        // The app's user must be on the server's viewer list.
        eventually("the viewer is on the stream's list") { GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userName in viewers(slug) }
    }

    @Test
    fun aWrongPasswordKeepsThePreLivePage() {
        val (_, page) = preLivePage("Staff room")
        join(page, "Staff room", "guess1234")
        // The refusal is a toast with this exact text.
        eventually("the refusal shows") { ShadowToast.getTextOfLatestToast() == "The stream's password is wrong." }
        assertTrue(page.requireView().findViewById<View>(R.id.blsViewerPreLive).isShown)
        // No stream was loaded into the page.
        assertEquals(null, page.viewModel.currentStream)
    }

    /** A host goes live with a password; a viewer opens the stream, whose page asks for its title and password. */
    private fun preLivePage(title: String): Triple<BeLiveSwipeableViewerActivity, ViewerFragment, String> {
        // e.g. "Members only" has 12 characters, so the host is named "lock12"; "Staff room" gives
        // "lock10".
        val host = server.account("7${title.hashCode().toString().takeLast(7)}", "lock" + title.length)
        val token = server.store.openSession(host)
        // The stream is created with the password "club1234".
        val slug = call("POST", "stream/create", token, """{"title":"$title","password":"club1234"}""").asJsonObject["slug"].asString
        live += token to slug
        SignedIn.user()
        val viewer = open(slug)
        var page: ViewerFragment? = null
        // Waits until the current page shows its pre-live form.
        eventually("the pre-live page shows") {
            page = viewer.adapter!!.getFragmentAt(viewer.adapter!!.currentPosition)
            page?.view?.findViewById<View>(R.id.blsViewerPreLive)?.isShown == true
        }
        return Triple(viewer, page!!, slug)
    }

    /**
     * Fills the pre-live form's title and password, then taps join.
     */
    private fun join(page: ViewerFragment, title: String, password: String) {
        val preLive = page.requireView().findViewById<View>(R.id.blsViewerPreLive)
        preLive.findViewById<TextView>(R.id.edtStreamTitle).text = title
        preLive.findViewById<TextView>(R.id.edtStreamPassword).text = password
        preLive.findViewById<View>(R.id.btnJoinLive).performClick()
    }

    @Test
    fun theTopFansDialogOpenWhenItsScreenIsRecreatedIsClosed() {
        val me = SignedIn.user()
        // The settings screen serves only as an activity to host the dialog.
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // A listener that ignores every fan tap.
        ObvoMexDialog.newInstance(me.userId, object : ObvoMexDialog.FanActionListener {
            override fun onFanSelected(userId: Int, fanName: String, fanPicture: String) {}
        }).showDialog(screen.get().supportFragmentManager)
        // Runs the looper so the dialog's show transaction commits before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag(ObvoMexDialog::class.java.name) != null)
        // As on a rotation: the restored dialog has no listener for taps on fans, so it closes instead of ignoring them.
        val recreated = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation no dialog with that tag remains.
        assertEquals(null, recreated.supportFragmentManager.findFragmentByTag(ObvoMexDialog::class.java.name))
    }
}
