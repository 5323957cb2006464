package app.gift2

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.redpacket.RedPackageGrabDialog
import app.redpacket.RedPackageGrabFailedDialog
import app.redpacket.RedPackageGrabSuccessDialog
import app.viewer2.ViewerFragment
import ou.RedPackageLeaderBoardDialog
import android.view.ViewGroup
import android.widget.TextView
import com.knockknock.live.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import android.widget.CheckBox
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.Elsewhere
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import stubs.server.gifts
import stubs.server.creator
import stubs.server.Deal
import app.telvotra.dialog.ShopDialog
import stubs.server.profile
import android.os.Environment
import app.chat3.ChatController
import org.robolectric.shadows.ShadowEnvironment
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.screen.loginscreen.Screens
import sg.galreno.klive.screen.walletScreen.WalletActivity
import sg.galreno.lib.streaming.data.account

/** The gift panel a viewer opens from a stream, in the running app, against the signed-in viewer's coins on the backend stand-in. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GiftPanelTest {
    private val store get() = StartSettings.server.store

    @After
    fun tearDown() {
        // The streams end, so the next test's viewer lists only its own.
        live.forEach { (token, slug) -> runCatching { call("stream/end", token, """{"slug":"$slug"}""") } }
        stopKoin()
    }

    private val live = mutableListOf<Pair<String, String>>()

    /** The signed-in fan opens the stream [slug] in the viewer, as the navigator does; returns its page once it shows [host]'s stream. */
    private fun watch(slug: String, host: Int): ViewerFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), BeLiveSwipeableViewerActivity::class.java).putExtra("EXTRAS_CURRENT_SLUG", slug)
        val viewer = Robolectric.buildActivity(BeLiveSwipeableViewerActivity::class.java, intent).setup().get()
        val page = { viewer.adapter!!.getFragmentAt(viewer.adapter!!.currentPosition) }
        until("the stream shown") { page()?.viewModel?.currentStream?.publisher?.userId == host }
        return page()!!
    }

    /** The fan taps the gift button of [host]'s stream (of [stream]'s fields). */
    private fun openPanel(host: Int, hostToken: String, stream: String = """"title":"live""""): GiftDialog {
        val page = watch(call("stream/create", hostToken, "{$stream}")["slug"].asString.also { live += hostToken to it }, host)
        page.requireView().findViewById<View>(R.id.ibOnOffBeauty).performClick()
        return dialog(page)
    }

    private inline fun <reified T : Fragment> dialog(page: ViewerFragment): T {
        until("${T::class.simpleName} shown") { page.childFragmentManager.fragments.any { it is T } }
        return page.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun call(path: String, token: String, body: String) =
        (URL(StartSettings.server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "application/json")
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"].asJsonObject
        }

    /** Signs in a host, then the fan who watches them; gives the fan [coins] and [points] (10,000 make level 10, which unlocks every gift). Returns the host's id and session. */
    private fun hostAndFan(coins: Long, points: Long = 10_000): Pair<Int, String> {
        val host = SignedIn.user().userId
        val token = GlobalContext.get().get<PreferenceStorage>().accessToken!!
        val fan = SignedIn.user().userId
        store.gifts.beans[fan] = coins
        store.profile.points[fan] = points
        return host to token
    }

    private fun until(what: String, check: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("never: $what")
    }

    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aViewerGrabsTheRedPacketInTheStreamAndSeesItsLeaderBoard() {
        val other = SignedIn.user().let { GlobalContext.get().get<PreferenceStorage>().accessToken!! }
        val (host, token) = hostAndFan(0)
        val fan = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId
        store.gifts.beans[host] = 100
        val stream = call("stream/create", token, """{"title":"live"}""").also { live += token to it["slug"].asString }
        call("red-package/send", token, """{"amount":100,"quantity":2,"streamId":${stream["id"]},"receiverId":$host,"message":"hi"}""")

        // The result dialogs' movies loop without end, which Robolectric would play through at once (hours of
        // clock, past the dialogs' own timeouts): frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        // Once the stream's chat reports its connection, the page loads the stream's red packets; this one is
        // open already, so its countdown ends at once and its grab dialog opens.
        val page = watch(stream["slug"].asString, host)
        page.viewModel.chatManager.observeConnected().postValue(true)
        val grab = dialog<RedPackageGrabDialog>(page)
        until("the grab dialog's views apart") { grab.binding!!.run { Screens.apart(btnClose, imgAvatar, txtName, txtMessage, btnGrab) } }
        Screens.save(grab.requireDialog().window!!.decorView, "red-packet-grab")
        grab.binding!!.btnGrab.performClick()
        // A share is left, so the board waits (asking again) while the success dialog shows the coins grabbed and the packet's.
        val success = dialog<RedPackageGrabSuccessDialog>(page)
        until("the success dialog's views apart") { success.requireView().run { Screens.apart(findViewById(R.id.txtMessage), findViewById(R.id.txtValue),
            findViewById(R.id.btnConfirm), findViewById(R.id.btnClose)) && Screens.texts(this).containsAll(listOf("50", "100")) } }
        Screens.save(success.requireDialog().window!!.decorView, "red-packet-grab-success")
        // Another viewer takes the last share: the board takes the success dialog's place, with both receivers' rows.
        call("red-package/grab", other, """{"redPacketSendId":${store.gifts.redPackets.single { it.streamId == stream["id"].asInt }.id},"streamId":${stream["id"]}}""")
        val board = dialog<RedPackageLeaderBoardDialog>(page)
        until("the board's rows apart") { board.requireView().run { Screens.apart(findViewById(R.id.txtTop1Name), findViewById(R.id.txtTop1Value),
            findViewById(R.id.txtTop2Name), findViewById(R.id.txtTop2Value)) && findViewById<View>(R.id.txtTop2Name).isShown } }
        Screens.save(board.requireDialog().window!!.decorView, "red-packet-leader-board")
        assertEquals(50L, store.gifts.beans[fan])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGrabOfAnEmptiedRedPacketShowsWhyInTheFailedDialog() {
        val other = SignedIn.user().let { GlobalContext.get().get<PreferenceStorage>().accessToken!! }
        val (host, token) = hostAndFan(0)
        store.gifts.beans[host] = 100
        val stream = call("stream/create", token, """{"title":"live"}""").also { live += token to it["slug"].asString }
        call("red-package/send", token, """{"amount":100,"quantity":1,"streamId":${stream["id"]},"receiverId":$host,"message":"hi"}""")
        ShadowChoreographer.setPaused(true)
        val page = watch(stream["slug"].asString, host)
        page.viewModel.chatManager.observeConnected().postValue(true)
        val grab = dialog<RedPackageGrabDialog>(page)
        // Another viewer takes the only share before this one taps Grab: the stand-in answers that the packet is empty.
        call("red-package/grab", other, """{"redPacketSendId":${store.gifts.redPackets.single { it.streamId == stream["id"].asInt }.id},"streamId":${stream["id"]}}""")
        grab.binding!!.btnGrab.performClick()
        val failed = dialog<RedPackageGrabFailedDialog>(page)
        until("the failed dialog's title and reason apart") { failed.requireView().run { Screens.apart(findViewById(R.id.imgAnimatedAvatarFrame), findViewById(R.id.txtTitle),
            findViewById(R.id.txtMessage), findViewById(R.id.txtValue), findViewById(R.id.btnConfirm), findViewById(R.id.btnClose)) &&
            Screens.texts(this).containsAll(listOf(page.getString(R.string.bls_red_package_grab_failed_title), "This red packet is empty.")) } }
        Screens.save(failed.requireDialog().window!!.decorView, "red-packet-grab-failed")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aViewerSendsARedPacketFromItsPanelIntoTheStream() {
        val (host, token) = hostAndFan(150)
        val fan = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId
        val stream = call("stream/create", token, """{"title":"live"}""").also { live += token to it["slug"].asString }
        val page = watch(stream["slug"].asString, host)
        page.requireView().findViewById<View>(R.id.ibShareStream).performClick()
        val sheet = dialog<app.chat2.OptionsBottomSheet>(page)
        sheet.requireView().find(page.getString(R.string.bls_red_package))!!.performClick()
        val panel = dialog<GiftRedPackageFragment>(page)
        until("the packets shown") { panel.binding.root.find("100") != null && panel.faqButton.isShown }
        // Its FAQ button opens the terms: the custom amount's row gives its condition, then the amount.
        panel.faqButton.performClick()
        val terms = dialog<app.redpackage.ui.RedPackageTermConditionDialog>(page)
        // The custom amount's row comes last, below the fixed amounts: the list is scrolled to it.
        until("the custom amount's terms") { terms.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvConditions)?.run { adapter?.let { scrollToPosition(it.itemCount - 1) } }
            terms.view?.find("At least 50") != null }
        Screens.save(terms.requireDialog().window!!.decorView, "red-packet-terms")
        terms.dismiss()
        generateSequence(panel.binding.root.find("100")) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.viewRedPackageTap) }.performClick()
        until("picked") { panel.selectedGift?.costBean == 100 }
        panel.binding.btnSend.performClick()

        // The page reloads the stream's red packets: this one is open at once, so its grab dialog shows.
        dialog<RedPackageGrabDialog>(page)
        assertEquals(50L, store.gifts.beans[fan])
        assertEquals(fan, store.gifts.redPackets.single { it.streamId == stream["id"].asInt }.sender)
    }

    /** Shows the panel's tab that holds [gift]; returns the gift's tap area. */
    private fun giftTap(dialog: GiftDialog, gift: String): View {
        val tabs = dialog.binding.rcvTab
        until("$gift shown") { (0 until tabs.childCount).any { tabs.getChildAt(it).performClick(); shadowOf(Looper.getMainLooper()).idle(); dialog.binding.root.find(gift) != null } }
        return generateSequence(dialog.binding.root.find(gift)) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.viewTap) }
    }

    /** Tabs: the surprise gifts (the panel opens there), the lucky tickets, the store's own gifts. */
    private fun pickAndSend(dialog: GiftDialog, gift: String) {
        until("tabs shown") { dialog.binding.rcvTab.childCount == 3 }
        dialog.binding.rcvTab.getChildAt(2).performClick()
        until("$gift shown") { dialog.binding.root.find(gift) != null }
        generateSequence(dialog.binding.root.find(gift)) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.viewTap) }.performClick()
        until("$gift picked") { dialog.selectedGift?.giftName == gift }
        dialog.binding.btnSend.performClick()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sendingARoseSpendsTheViewersCoinsGivesTheHostGoldAndKeepsOrRaisesTheLevel() {
        // 3,580 points are level 5; level 6 starts at 3,600, two Roses on.
        val (host, token) = hostAndFan(60, points = 3580)
        val fan = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId
        val dialog = openPanel(host, token)
        until("balance shown") { dialog.binding.txtTotalBean.text.toString() == "60" && dialog.binding.tvLevel.text.toString() == "5" }
        // Each category's tab has a name of its own; the lucky tickets' tab shows the ticket by its name.
        until("tabs shown") { dialog.binding.rcvTab.childCount == 3 }
        assertEquals(listOf("Surprise", "Lucky bag", "Gifts"), Screens.texts(dialog.binding.rcvTab))
        Screens.save(dialog.requireDialog().window!!.decorView, "gift-panel-tabs")
        dialog.binding.rcvTab.getChildAt(1).performClick()
        until("the lucky ticket shown") { dialog.binding.root.find("Lucky ticket") != null }

        pickAndSend(dialog, "Rose")
        until("balance after the gift") { dialog.binding.txtTotalBean.text.toString() == "50" }
        assertEquals(50L, store.gifts.beans[fan])
        assertEquals(8, store.profile.gold[host])
        // The panel and the app's user keep the sender's level, and take the next once a gift reaches its points.
        assertEquals("5" to 5, dialog.binding.tvLevel.text.toString() to GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.level)
        dialog.binding.btnSend.performClick()
        until("level 6") { dialog.binding.tvLevel.text.toString() == "6" && GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.level == 6 }
        Screens.save(dialog.requireDialog().window!!.decorView, "gift-panel-level-raised")
    }

    @Test
    fun aGiftCostingMoreThanTheBalanceSendsNothing() {
        val (host, token) = hostAndFan(20)
        val fan = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId
        val dialog = openPanel(host, token)
        until("balance shown") { dialog.binding.txtTotalBean.text.toString() == "20" }

        pickAndSend(dialog, "Heart")
        until("panel closed for a top-up") { !dialog.isAdded }
        assertEquals(20L, store.gifts.beans[fan])
        assertEquals(null, store.profile.gold[host])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aViewerBuysTheHostsDealFromTheDealsButton() {
        val (host, token) = hostAndFan(50)
        val fan = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId
        store.creator.deals.add(Deal(host, host, "Spa voucher", 30))
        store.creator.deals.add(Deal(-host, host, "Yacht trip", 100))
        val page = watch(call("stream/create", token, """{"title":"live"}""")["slug"].asString.also { live += token to it }, host)
        page.requireView().findViewById<View>(R.id.ibTelvoTra).performClick()
        val shop = dialog<ShopDialog>(page)
        until("the deal shown") { shop.binding.textTitle.text.toString() == "Spa voucher" }
        shop.binding.btnNext.performClick()
        until("the next deal shown") { shop.binding.textTitle.text.toString() == "Yacht trip" }
        // View more opens the deal's page; Purchase buys nothing until its terms box is ticked.
        shop.binding.btnAction.performClick()
        shop.binding.btnAction.performClick()
        assertEquals(View.GONE, shop.binding.layoutLoading.visibility)
        (shop.binding.checkBox as CheckBox).performClick()
        Screens.save(shop.requireDialog().window!!.decorView, "deal-shop-terms")
        shop.binding.btnAction.performClick()
        until("the not-enough-diamonds popup") { ShadowDialog.getLatestDialog()?.let { Screens.texts(it.window!!.decorView) }
            ?.contains(page.getString(R.string.bls_telvotra_btn_topup)) == true }
        Screens.save(ShadowDialog.getLatestDialog().window!!.decorView, "deal-shop-not-enough-diamonds")
        Screens.find(ShadowDialog.getLatestDialog().window!!.decorView, page.getString(R.string.bls_telvotra_btn_topup))!!.performClick()
        assertEquals(WalletActivity::class.java.name, generateSequence { shadowOf(page.requireActivity()).nextStartedActivity }.last().component?.className)
        // Topped up meanwhile, the same tap buys.
        store.gifts.beans[fan] = 150
        shop.binding.btnAction.performClick()
        until("the deal bought") { synchronized(store) { store.creator.purchasedDeals.any { it.userId == fan && it.name == "Yacht trip" } } }
        assertEquals(50L, store.gifts.beans[fan])
        assertEquals(100, store.profile.gold[host])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aViewerDrawsTwoBoughtLuckyTicketsOneFromTheResultDialog() {
        val (host, token) = hostAndFan(20)
        val fan = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId
        val dialog = openPanel(host, token)
        val page = dialog.parentFragment as ViewerFragment
        giftTap(dialog, "Lucky ticket").performClick()
        until("picked") { dialog.selectedGift?.giftName == "Lucky ticket" }
        dialog.binding.btnSend.performClick()
        until("one bought") { page.announcementHelper!!.total == 1 }
        dialog.binding.btnSend.performClick()
        until("two bought") { page.announcementHelper!!.total == 2 }

        // The count offers the draw of one; its result offers drawing again.
        page.announcementHelper!!.performClick()
        dialog<app.chat2.OptionsBottomSheet>(page).requireView().find(page.getString(R.string.lucky_ticket_draw, 1))!!.performClick()
        val first = dialog<valnoto.ValnoToResultDialog>(page)
        until("the result's views apart") { first.requireView().run { Screens.apart(findViewById(R.id.txtTitle), findViewById(R.id.txtSubTitle),
            findViewById(R.id.txtDiamond), findViewById(R.id.btnRedraw), findViewById(R.id.btnClose)) } }
        Screens.save(first.requireDialog().window!!.decorView, "lucky-ticket-result")
        assertEquals(1, store.gifts.tickets[fan])
        first.requireView().findViewById<View>(R.id.btnRedraw).performClick()
        until("the second result") { page.childFragmentManager.fragments.any { it is valnoto.ValnoToResultDialog && it !== first } }
        assertEquals(0, store.gifts.tickets[fan])
        assertEquals(View.GONE, page.announcementHelper!!.visibility)
        // The prizes are the viewer's coins, on the stand-in and in the app alike.
        assertEquals(store.gifts.beans[fan], GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.totalBean)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aClubStreamsPanelOffersTheClubsGiftsAndLocksGiftsAboveTheViewersLevel() {
        val (host, token) = hostAndFan(100, points = 100)
        val fan = GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId
        val dialog = openPanel(host, token, """"title":"live","clubId":1""")
        // The club's page shows its banner above its gifts.
        val page = generateSequence(giftTap(dialog, "Club badge")) { it.parent as? View }.first { it.findViewById<View>(R.id.viewBanner) != null }
        until("the club page's banner apart") { page.run { Screens.apart(findViewById(R.id.viewBanner), findViewById(R.id.recyclerView)) && Screens.apart(findViewById(R.id.imgBanner), findViewById(R.id.recyclerView)) } }
        Screens.save(dialog.requireDialog().window!!.decorView, "gift-panel-club-page")
        // Level 1 has the Rose, not the Heart, which level 5 unlocks.
        giftTap(dialog, "Heart").performClick()
        until("picked") { dialog.selectedGift?.giftName == "Heart" }
        dialog.binding.btnSend.performClick()
        until("the lock told") { ShadowToast.getTextOfLatestToast() == dialog.getString(R.string.bls_blocked_gift) }
        assertEquals(100L, store.gifts.beans[fan])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBigGiftARedPacketAJackpotAndASurpriseGiftInAnotherStreamAreAnnouncedOnThisStreamsPage() {
        val (host, token) = hostAndFan(0)
        // The viewer's chat logs in as Home has it do at start (on a device whose storage is mounted).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        (RuntimeEnvironment.getApplication() as KLiveApplication).connectChatServer()
        until("the chat logged in") { GlobalContext.get().get<ChatController>().observeConnected().value == true }
        val page = watch(call("stream/create", token, """{"title":"live"}""")["slug"].asString.also { live += token to it }, host)
        until("the stream plays") { page.connectionState == 4 }
        // Each banner takes its announcement as it comes (a sliding one is gone again once through); frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val elsewhere = Elsewhere(page.requireContext())
        for ((name, happens) in listOf("gift" to elsewhere::rocket, "red-packet" to elsewhere::redPacket, "lucky-ticket" to elsewhere::jackpot,
                "surprise-gift" to elsewhere::surprise)) {
            val text = happens()
            Screens.waitFor("the announcement: $text") { Screens.texts(page.requireView(), shownOnly = false).any { text in it }.takeIf { it } }
            // Part-way through a sliding banner's way in.
            Screens.frames(page.requireActivity(), 1200)
            Screens.shot(page.requireActivity(), "viewer-announcement-$name")
        }
        elsewhere.end()
    }
}
