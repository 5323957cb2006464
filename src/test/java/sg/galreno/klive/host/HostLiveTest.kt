package sg.galreno.klive.host

import android.os.Looper
import android.provider.Settings
import android.view.View
import app.live.product.LiveShopBottomSheet
import app.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import androidx.recyclerview.widget.RecyclerView
import app.pk.dialog.PkOpponentPickerDialog
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig
import com.google.gson.JsonParser
import com.knockknock.live.R
import java.net.HttpURLConnection
import java.net.URL
import sg.galreno.klive.StartSettings
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.model.UserModel
import stubs.server.profile
import com.google.gson.Gson
import app.pk.dialog.PkInvitationDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.last
import sg.galreno.lib.streaming.data.IvsChannelRepository
import androidx.fragment.app.FragmentActivity
import app.pk2.PkStreamFragment
import org.robolectric.annotation.Config
import sg.galreno.klive.screen.loginscreen.Screens
import org.robolectric.shadows.ShadowDialog
import android.content.ClipboardManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.live.product.ShopManagementDialog
import app.product.ui.ProductFormDialogFragment
import android.os.Environment
import org.robolectric.shadows.ShadowEnvironment
import sg.galreno.klive.KLiveApplication
import io.agora.rtm.RtmClient
import io.agora.rtm.ResultCallback
import io.agora.rtm.ErrorInfo
import java.util.concurrent.atomic.AtomicBoolean
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import sg.galreno.lib.streaming.model.chat.PKSignalMessage
import app.chat2.ComposeTextDialog
import app.pk.dialog.PkRematchDialog
import stubs.server.gifts
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import app.chat2.ChatInputPopup
import app.profile.ui.UserProfileDialog
import app.telvotra.dialog.ShopDialog
import app.chat2.OptionsBottomSheet
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import java.io.File
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode
import sg.galreno.klive.Elsewhere
import android.view.MotionEvent
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity
import util.DimensionUtils
import app.dialog.LoadingDialogManager
import app.dialog.ProgressFragment
import dice.DiceGameplayDialog
import sg.galreno.klive.screen.settingscreen.SettingActivity

/** Hosting a live stream (job 16 and the live shop) on the host screen as the app opens it. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HostLiveTest {
    private val repo get() = GlobalContext.get().get<StreamRepository>()

    @Before
    fun device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun tearDown() = stopKoin()

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    /** Signs in, opens the host screen and goes live from the pre-live screen's simple mode (or its [advance] page). */
    private fun goLive(title: String, chat: RtmClient? = null, advance: Boolean = false): BeDrabeVanActivity {
        val me = SignedIn.user()
        if (chat != null) {
            // As Home does, the user's chat client logs in (it starts only on mounted storage); a peer then reaches it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            (RuntimeEnvironment.getApplication() as KLiveApplication).connectChatServer()
            val online = AtomicBoolean()
            waitFor("the chat client is online") {
                chat.sendMessageToPeer(me.userName, chat.createMessage().apply { text = "{}" }, SendMessageOptions(), object : ResultCallback<Void> {
                    override fun onSuccess(result: Void?) = online.set(true)
                    override fun onFailure(error: ErrorInfo) {}
                })
                online.get()
            }
        }
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        if (advance) {
            titled(host, title).findViewById<EditText>(R.id.edtStreamPassword).setText("show1234")
            advancePage(host)!!.findViewById<View>(R.id.btnGoLive).performClick()
        } else host.binding.preLiveScreen.callback!!.onSimpleLive(title, "", false)
        waitFor("the stream to begin") { host.pingWSJob != null }
        return host
    }

    private fun <T> call(block: suspend StreamRepository.() -> kotlinx.coroutines.flow.Flow<Result<T>>): T = runBlocking {
        val r = repo.block().first { it !is Result.Loading }
        (r as? Result.Success)?.data ?: throw AssertionError("call failed: $r")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun goingLiveCreatesAndBeginsTheStreamAndShowsTheLiveControls() {
        val host = goLive("Evening show")
        // The host's header shows the host's own name and a running timer.
        val timer = host.binding.hostControllers.findViewById<TextView>(R.id.tmTimerView)
        waitFor("the timer to tick") { timer.text.toString().matches(Regex("00:00:0[1-9]")) }
        assertEquals(host.streamViewModel.cachedUser!!.displayName, host.binding.hostControllers.findViewById<TextView>(R.id.displayNameText).text.toString())
        Screens.idle()
        Screens.shot(host, "host-live")
        // The go-live loader closes once the stream is created.
        assertTrue(host.supportFragmentManager.fragments.none { it is LoadingDialogManager.LoadingDialogFragment })

        val slug = host.streamViewModel.currentStream!!.slug!!
        val stream = call { fetchStreamDetailsBySlug(slug) }
        assertEquals("Evening show", stream.title)
        assertEquals(1, stream.status)
        assertEquals(View.VISIBLE, host.binding.hostControllers.visibility)
        assertEquals(View.GONE, host.binding.viewSwitcher.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGoLiveThatCannotReachTheBackendWarnsAndGoesLiveOnTheSamePageOnceItIsBack() {
        SignedIn.user()
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        titled(host, "Offline show").findViewById<EditText>(R.id.edtStreamPassword).setText("show1234")
        val server = StartSettings.server
        val port = server.port
        server.stop()
        try {
            advancePage(host)!!.findViewById<View>(R.id.btnGoLive).performClick()
            waitFor("the network warning") { ShadowToast.getTextOfLatestToast() == host.getString(R.string.bls_error_message_create_stream_network_error) }
        } finally {
            server.start(port)
        }
        // With the backend back, Go live on the same page (once its double-tap guard lets go) goes live.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        Screens.idle()
        Screens.shot(host, "host-go-live-offline")
        assertTrue(host.supportFragmentManager.fragments.none { it is LoadingDialogManager.LoadingDialogFragment })
        assertEquals(View.VISIBLE, host.binding.viewSwitcher.visibility)
        assertTrue(advancePage(host)!!.findViewById<View>(R.id.btnGoLive).isEnabled)
        advancePage(host)!!.findViewById<View>(R.id.btnGoLive).performClick()
        waitFor("the stream to begin") { host.pingWSJob != null }
        assertEquals("Offline show", host.streamViewModel.currentStream!!.title)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGoLivePageShowsItsTypedTitleHintsAndBoxesLightAndItsPasswordMaskedUntilTheToggleIsTapped() {
        SignedIn.user()
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        val page = titled(host, "Evening show")
        val password = page.findViewById<EditText>(R.id.edtStreamPassword).apply { setText("show1234") }
        Screens.idle()
        Screens.shot(host, "host-go-live-page")
        // On the screen's own size, Go live lies wholly inside the page.
        val goLive = page.findViewById<View>(R.id.btnGoLive)
        assertTrue(goLive.height > 0 && goLive.bottom <= page.height)
        assertEquals(host.getString(R.string.auth_hint_password), page.findViewById<EditText>(R.id.edtStreamPassword).hint)
        for (id in listOf(R.id.edtStreamTitle, R.id.chkBoxTrivia, R.id.chkShowLikeCount, R.id.chkShowViewCount, R.id.chkObs)) {
            assertEquals(android.graphics.Color.WHITE, page.findViewById<TextView>(id).currentTextColor)
        }
        // The typed password starts masked; one tap on its toggle shows it.
        assertTrue(password.transformationMethod is android.text.method.PasswordTransformationMethod)
        page.findViewById<View>(R.id.ibShowOrHidePassword).performClick()
        assertFalse(password.transformationMethod is android.text.method.PasswordTransformationMethod)
        assertEquals("show1234", password.text.toString())
        host.findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        Screens.idle()
        Screens.shot(host, "host-go-live-simple")
    }

    @Test
    fun aFloatingTextTheHostPlacesIsKeptForViewers() {
        val host = goLive("Floating")
        val slug = host.streamViewModel.currentStream!!.slug!!
        host.findViewById<View>(R.id.btnFloatingText).performClick()
        var editor: View? = null
        waitFor("the text editor") { editor = host.supportFragmentManager.findFragmentByTag(ComposeTextDialog::class.java.name)?.view; editor != null }
        editor!!.findViewById<EditText>(R.id.edtTextInput).setText("Happy hour")
        editor!!.findViewById<View>(R.id.btnDone).performClick()
        // Until the screen's upload lands, the stand-in has no text (the call answers no data).
        waitFor("the stand-in keeps it") { "Happy hour" in runCatching { call { getFloatingTextSticker(hashMapOf("slug" to slug)) } }.getOrDefault("") }
    }

    @Test
    fun theLiveControlsOpenTheBeautyPanelAndShareTheStream() {
        SignedIn.user()
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        val panel = host.binding.beautyPanel
        // On the go-live page the panel's apply closes it, and a finger's tap on Go live then goes live.
        tap(host, titled(host, "Controls").apply { findViewById<EditText>(R.id.edtStreamPassword).setText("show1234") }.findViewById(R.id.ibOnOffBeauty))
        assertEquals(View.VISIBLE, panel.visibility)
        tap(host, panel.findViewById(R.id.blsIbBeautyBack))
        assertEquals(View.GONE, panel.visibility)
        tap(host, advancePage(host)!!.findViewById(R.id.btnGoLive))
        waitFor("the stream to begin") { host.pingWSJob != null }
        val beauty = host.binding.hostControllers.findViewById<View>(R.id.ibOnOffBeauty)
        tap(host, beauty)
        assertEquals(View.VISIBLE, panel.visibility)
        // The panel's "Off" turns the beauty off, its back button applies the setting again: the beauty button shows each.
        val off = Screens.waitFor("the beautify page's off") { panel.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
            .let { Screens.find(it.findViewById(R.id.rcvBeautyFilter), host.getString(R.string.bls_beauty_turn_off)) } }
        generateSequence(off) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertFalse(beauty.isSelected)
        tap(host, panel.findViewById(R.id.blsIbBeautyBack))
        assertTrue(beauty.isSelected)
        assertEquals(View.GONE, panel.visibility)
        // With the panel gone, a finger reaches the bottom row's share.
        tap(host, host.binding.hostControllers.findViewById(R.id.ibShareStream))
        val share = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(host.streamViewModel.currentStream!!.webStreamUrl, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // The host's avatar opens the host's own card, the deals button the host's own deal shop.
        host.binding.hostControllers.findViewById<View>(R.id.imgHostAvatar).performClick()
        val card = Screens.waitFor("the host's card") { host.supportFragmentManager.findFragmentByTag(UserProfileDialog::class.java.name) as UserProfileDialog? }
        assertEquals(host.streamViewModel.cachedUserId, card.userId)
        host.binding.hostControllers.findViewById<View>(R.id.ibTelvoTra).performClick()
        Screens.waitFor("the host's deals") { host.supportFragmentManager.findFragmentByTag(ShopDialog::class.java.name) }
    }

    @Test
    fun theRoomsViewersGetTheirLevelsFromTheStandIn() {
        val host = goLive("Levels")
        val fan = StartSettings.server.account("79000005", "levelfan")
        StartSettings.server.store.profile.points[fan.userId] = 2600
        val viewer = UserModel(userId = fan.userId, userName = fan.userName)
        host.onUsersUpdated(listOf(viewer), host.streamViewModel.currentStream!!.slug!!)
        waitFor("the viewer's level") { viewer.level == 5 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun backWhileLiveEndsTheStreamOnceTheHostConfirms() {
        val (watcher, host, heard) = watched("Short show", advance = true)
        val stream = host.streamViewModel.currentStream!!
        val slug = stream.slug!!
        // The watcher sends the host a Rose (8 gold): the end screen's stars.
        StartSettings.server.store.gifts.beans[watcher.account.userId] = 10
        watcher.post("gift/send", """{"giftId":1,"receiverUserId":${host.streamViewModel.cachedUserId},"streamId":${stream.streamId}}""")
        @Suppress("DEPRECATION") host.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()

        waitFor("the end screen's totals") { host.endStreamScreen?.secondView?.txtViewsCount?.text?.isNotEmpty() == true }
        Screens.shot(host, "host-ended")
        val rows = Screens.texts(host.endStreamScreen!!.secondView).chunked(2).associate { it[0] to it[1] }
        assertEquals(listOf("Views", "Duration", "Likes", "Stars"), rows.keys.toList())
        assertEquals("8", rows["Stars"])
        assertEquals(2, call { fetchStreamDetailsBySlug(slug) }.status)
        assertEquals(View.GONE, host.binding.hostControllers.visibility)
        // The viewers' apps hear the end in the stream's chat (their page closes on it).
        waitFor("the stream's chat hears the end") { heard.any { "\"messageType\":201" in it } }
        watcher.leave()
    }

    @Test
    fun theHostKicksAWatcherFromTheirCard() {
        val (watcher, host, heard) = watched("Kick")
        val adapter = host.binding.hostControllers.watcherAdapter!!
        val list = host.binding.recyclerView
        val row = Screens.waitFor("the watcher's row") {
            list.apply { measure(0, 0); layout(0, 0, 1080, 200) }
            list.findViewHolderForAdapterPosition(adapter.viewers.indexOfFirst { it.userName == watcher.account.userName })?.itemView
        }
        clickable(row)!!.performClick()
        val card = Screens.waitFor("the watcher's card") {
            (host.supportFragmentManager.findFragmentByTag(UserProfileDialog::class.java.name) as UserProfileDialog?)?.takeIf { it.userModel != null }
        }
        card.requireView().findViewById<View>(R.id.blsHostLiveAction).performClick()
        Screens.idle()
        val sheet = card.childFragmentManager.fragments.filterIsInstance<OptionsBottomSheet>().last()
        Screens.find(sheet.requireView(), host.getString(R.string.bls_label_bottom_sheet_Kick))!!.performClick()
        // The card's own kicked flag is left out: its kick-status check, asked when it opened, may answer after the kick.
        waitFor("the watcher is off the list") { adapter.viewers.none { it.userName == watcher.account.userName } }
        // The watcher's app hears the host's kick in the stream's chat (its page closes on it).
        waitFor("the stream's chat hears the kick") { heard.any { "\"messageType\":202" in it && "\"targetUsername\":\"${watcher.account.userName}\"" in it } }
        assertTrue(watcher.post("stream/kick/status", """{"slug":"${host.streamViewModel.currentStream!!.slug}","userId":${watcher.account.userId}}""").asBoolean)
        watcher.leave()
    }

    @Test
    fun theStreamsChatAndTheHostsOwnLineShowInTheHostsChatList() {
        val (watcher, host, heard) = watched("Chat")
        // The watcher's app tells the stream's chat of its join, then writes a line, as the viewer page does.
        val fan = watcher.account
        listOf(100 to "", 1 to "hello host").forEach { (type, text) ->
            rooms.getValue(watcher.chat).sendMessage(watcher.chat.createMessage().apply { this.text = """{"senderUserId":${fan.userId},"senderUserName":"${fan.userName}",""" +
                """"senderDisplayName":"${fan.displayName}","messageType":$type,"message":"$text"}""" }, null)
        }
        host.findViewById<View>(R.id.ibChat).performClick()
        val input = Screens.waitFor("the chat input") { (host.supportFragmentManager.findFragmentByTag("ChatBoxPopup") as ChatInputPopup?)?.takeIf { it.editText != null } }
        input.editText!!.setText("welcome all")
        input.sendButton!!.performClick()
        waitFor("the watcher hears the line") { heard.any { "\"message\":\"welcome all\"" in it } }
        val lines = listOf("${fan.displayName}: ${host.getString(R.string.viewer_chat_joined)}", "${fan.displayName}: hello host",
            "${host.streamViewModel.cachedUser!!.displayName}: welcome all")
        val list = host.binding.hostControllers.binding.chatBox
        Screens.waitFor("the host's chat list shows them") {
            list.apply { measure(0, 0); layout(0, 0, 1080, 1200) }
            lines.takeIf { Screens.texts(list, false).containsAll(it) }
        }
        watcher.leave()
    }

    @Test
    fun theLiveShopListsTheHostsProducts() {
        val host = goLive("Shop")
        call { addProduct(AddProductRequestModel(name = "Mug", price = 9f, promotionPrice = 7f, webLink = "http://127.0.0.1/mug")) }

        host.openProducts(false)
        waitFor("the live shop") { host.liveShopBottomSheet?.isAdded == true }

        val sheet = host.supportFragmentManager.findFragmentByTag(LiveShopBottomSheet::class.java.name) as LiveShopBottomSheet
        assertEquals(listOf("Mug"), sheet.products!!.map { it.name })
        assertTrue(sheet.binding!!.txtTitle.text.contains("1"))
        assertEquals(1, sheet.binding!!.rcvProductsList.adapter!!.itemCount)
    }

    @Test
    fun aProductAddedFromTheCartSheetIsCheckedListedThereAndSaved() {
        val host = goLive("Shop admin")
        // A host without products yet has the cart too (the stream's statistics carry its shop's link), to add the first.
        waitFor("the cart icon") { host.findViewById<View>(R.id.blsIbCart).visibility == View.VISIBLE }
        host.findViewById<View>(R.id.blsIbCart).performClick()
        var sheet: ShopManagementDialog? = null
        waitFor("the shop sheet") { sheet = host.selectProductBottomSheet; sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.btnEmptyAddProduct).performClick()
        var formDialog: ProductFormDialogFragment? = null
        waitFor("the product form") { formDialog = sheet!!.childFragmentManager.findFragmentByTag(ProductFormDialogFragment::class.java.name) as ProductFormDialogFragment?; formDialog?.view != null }
        val form = formDialog!!.requireView()
        // The form checks its fields in order: a new product's photo first, then its name, ...
        form.findViewById<View>(R.id.btnAddProduct).performClick()
        assertEquals(host.getString(R.string.error_message_product_image_have_not_set), ShadowToast.getTextOfLatestToast())
        takePhoto(host, formDialog!!)
        form.findViewById<View>(R.id.btnAddProduct).performClick()
        assertEquals(host.getString(R.string.error_message_product_name_empty), form.findViewById<EditText>(R.id.edtProductName).error)
        form.findViewById<EditText>(R.id.edtProductName).setText("Cap")
        form.findViewById<EditText>(R.id.edtPrice).setText("12")
        form.findViewById<EditText>(R.id.edtWebLink).setText("127.0.0.1/cap")
        // ... and a promotion below the price.
        form.findViewById<EditText>(R.id.edtPromoPrice).setText("12")
        form.findViewById<View>(R.id.btnAddProduct).performClick()
        assertEquals(host.getString(R.string.error_message_promo_price_greater_price), form.findViewById<EditText>(R.id.edtPromoPrice).error)
        form.findViewById<EditText>(R.id.edtPromoPrice).setText("10")
        form.findViewById<View>(R.id.btnAddProduct).performClick()

        waitFor("the sheet lists the product") { sheet!!.shopManagementAdapter.getItems().map { it.name } == listOf("Cap") }
        val saved = call { getProductListByHostId(host.streamViewModel.cachedUserId) }.single()
        assertEquals("Cap" to "http://127.0.0.1/cap", saved.name to saved.webLink)
        assertEquals(10f, saved.promotionPrice)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anObsStreamShowsItsIngestUrlAndKeyForTheEncoderToCopy() {
        SignedIn.user()
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        // The advance page's settings switch the stream to an external encoder.
        waitFor("the advance page") { advancePage(host) != null }
        advancePage(host)!!.findViewById<View>(R.id.ibSetting).performClick()
        host.findViewById<CompoundButton>(R.id.switchObs).isChecked = true
        host.findViewById<View>(R.id.blsIbExternalBack).performClick()
        advancePage(host)!!.findViewById<EditText>(R.id.edtStreamTitle).setText("OBS night")
        advancePage(host)!!.findViewById<EditText>(R.id.edtStreamPassword).setText("obs12345")
        advancePage(host)!!.findViewById<View>(R.id.btnGoLive).performClick()

        var dialog: View? = null
        waitFor("the OBS key") { dialog = host.supportFragmentManager.findFragmentByTag("FullScreenDialogFragment")?.view; dialog != null }
        // The key is the one of the stream's IVS channel, which the encoder pushes to.
        val slug = host.streamViewModel.currentStream!!.slug!!
        val channel = runBlocking { (GlobalContext.get().get<IvsChannelRepository>().getChannelDetail(slug).last() as Result.Success).data }
        assertEquals("OBS night", call { fetchStreamDetailsBySlug(slug) }.title)
        // The encoder needs both: the ingest url and the key.
        val content = channel.rtmpUrl + "\n" + channel.streamKey
        assertEquals(content, dialog!!.findViewById<TextView>(R.id.txtMessage).text.toString())
        waitFor("the OBS dialog's views apart") { dialog!!.run { Screens.apart(findViewById(R.id.dialogTitle), findViewById(R.id.txtMessage),
            findViewById(R.id.btnCopy), findViewById(R.id.btnStart), findViewById(R.id.btnClose)) } }
        Screens.save(dialog!!.rootView, "host-obs-key")
        dialog!!.findViewById<View>(R.id.btnCopy).performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(content, clip.getItemAt(0).text.toString())
    }

    /** The pre-live screen's advance page, once laid out. */
    private fun advancePage(host: BeDrabeVanActivity): View? {
        host.findViewById<ViewPager2>(R.id.pager).setCurrentItem(0, false)
        host.binding.root.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
        val pages = host.findViewById<ViewPager2>(R.id.pager).getChildAt(0) as RecyclerView
        return (0 until pages.childCount).map(pages::getChildAt).firstOrNull { it.findViewById<View>(R.id.ibSetting) != null }
    }

    /** The advance page with [title] typed in. */
    private fun titled(host: BeDrabeVanActivity, title: String): View {
        waitFor("the advance page") { advancePage(host) != null }
        return advancePage(host)!!.apply { findViewById<EditText>(R.id.edtStreamTitle).setText(title) }
    }

    /** A picture the gallery or the camera hands back to the screen that asked for one. */
    private fun pictureTaken(host: BeDrabeVanActivity, name: String) {
        val picture = File(host.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    @Test
    fun theCoverAndPasswordSetBeforeGoingLiveReachTheStream() {
        SignedIn.user()
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        waitFor("the advance page") { advancePage(host) != null }
        advancePage(host)!!.findViewById<View>(R.id.ivStreamCover).performClick()
        pictureTaken(host, "cover.png")
        waitFor("the cover shows") { advancePage(host)!!.findViewById<ImageView>(R.id.ivStreamCover).drawable != null }
        advancePage(host)!!.findViewById<EditText>(R.id.edtStreamTitle).setText("Members only")
        advancePage(host)!!.findViewById<EditText>(R.id.edtStreamPassword).setText("club1234")
        advancePage(host)!!.findViewById<View>(R.id.btnGoLive).performClick()

        waitFor("the stream to begin") { host.pingWSJob != null }
        val slug = host.streamViewModel.currentStream!!.slug!!
        waitFor("the cover reached the stand-in") { call { fetchStreamDetailsBySlug(slug) }.coverImage?.endsWith("/cover.png") == true }
        // A viewer who joins by title (the viewer's pre-live page) needs the stream's password.
        assertEquals(slug, call { fetchStreamDetailsByTitle("Members only", "club1234") }.slug)
        assertTrue(runBlocking { repo.fetchStreamDetailsByTitle("Members only", "guess1").first { it !is Result.Loading } } is Result.GenericError)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoProductsAddedInTheShopSheetOneEditedFromItsSwipeShowInAViewersCart() {
        val host = goLive("Shop edit")
        waitFor("the cart icon") { host.findViewById<View>(R.id.blsIbCart).visibility == View.VISIBLE }
        host.findViewById<View>(R.id.blsIbCart).performClick()
        val sheet = Screens.waitFor("the shop sheet") { host.selectProductBottomSheet?.takeIf { it.view != null } }
        listOf(R.id.btnEmptyAddProduct to "Mug", R.id.btnAddProduct to "Cap").forEach { (button, name) ->
            val form = productForm(sheet) { sheet.requireView().findViewById<View>(button).performClick() }
            takePhoto(host, form)
            form.requireView().findViewById<EditText>(R.id.edtProductName).setText(name)
            form.requireView().findViewById<EditText>(R.id.edtPrice).setText("9")
            form.requireView().findViewById<EditText>(R.id.edtWebLink).setText("127.0.0.1/$name")
            form.requireView().findViewById<View>(R.id.btnAddProduct).performClick()
            waitFor("the sheet lists $name") { sheet.shopManagementAdapter.getItems().any { it.name == name } }
        }
        // The list draws both rows, and the empty state's button is gone.
        val window = sheet.dialog!!.window!!.decorView
        val list = sheet.requireBinding().rcvProductsList
        val rows = Screens.waitFor("the two rows") { (0 until list.childCount).map(list::getChildAt).takeIf { it.size == 2 } }
        assertEquals(listOf("Mug", "Cap"), rows.map { Screens.texts(it)[1] })
        assertTrue(!sheet.requireView().findViewById<View>(R.id.btnEmptyAddProduct).isShown)
        // The host swipes the cap's row to the left: its Delete and Edit buttons show under it, and Edit opens its form.
        val at = IntArray(2).also(rows[1]::getLocationInWindow)
        val y = at[1] + rows[1].height / 2f
        listOf(MotionEvent.ACTION_DOWN to 0.95f, MotionEvent.ACTION_MOVE to 0.9f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_MOVE to 0.3f, MotionEvent.ACTION_UP to 0.3f)
            .forEach { (action, x) -> touch(window, action, at[0] + rows[1].width * x, y); Screens.save(window, "host-shop-swipe") }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        Screens.save(window, "host-shop-swiped")
        // Edit is the second button from the row's right end, each button 56 dp wide.
        val form = productForm(sheet) {
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { touch(window, it, at[0] + rows[1].width - DimensionUtils.dp(84).toFloat(), y) }
        }.requireView()
        assertEquals("Cap", form.findViewById<EditText>(R.id.edtProductName).text.toString())
        form.findViewById<EditText>(R.id.edtProductName).setText("Red cap")
        form.findViewById<EditText>(R.id.edtPrice).setText("11")
        form.findViewById<View>(R.id.btnAddProduct).performClick()
        waitFor("the sheet shows the edit") { Screens.find(list, "Red cap") != null }
        // The stand-in keeps each product's photo (the form sends it as "image") under the picture's name.
        assertTrue(call { getProductListByHostId(host.streamViewModel.cachedUserId) }.all { it.imageUrl.endsWith(".jpg") })
        Screens.save(window, "host-shop-edited")

        // A viewer's cart shows both rows, the cap's as edited.
        val slug = host.streamViewModel.currentStream!!.slug!!
        SignedIn.user("shopfan")
        val viewer = Robolectric.buildActivity(BeLiveSwipeableViewerActivity::class.java, Intent(host, BeLiveSwipeableViewerActivity::class.java)
            .putExtra("EXTRAS_CURRENT_SLUG", slug)).setup().get()
        val page = Screens.waitFor("the viewer's page") { viewer.adapter?.getFragmentAt(viewer.adapter!!.currentPosition)?.takeIf { it.view?.findViewById<View>(R.id.blsIbCart)?.isShown == true } }
        page.requireView().findViewById<View>(R.id.blsIbCart).performClick()
        val cart = Screens.waitFor("the cart") { (page.childFragmentManager.findFragmentByTag(LiveShopBottomSheet::class.java.name) as LiveShopBottomSheet?)?.takeIf { it.binding?.rcvProductsList?.childCount == 2 } }
        val texts = Screens.texts(cart.binding!!.rcvProductsList)
        assertTrue(texts.toString(), texts.containsAll(listOf("Mug", "Red cap")) && "Cap" !in texts)
        Screens.save(cart.dialog!!.window!!.decorView, "viewer-cart")
    }

    /** The product form the sheet opens on the host's [tap], once shown. */
    private fun productForm(sheet: ShopManagementDialog, tap: () -> Unit): ProductFormDialogFragment {
        val before = sheet.childFragmentManager.findFragmentByTag(ProductFormDialogFragment::class.java.name)
        tap()
        return Screens.waitFor("the product form") {
            (sheet.childFragmentManager.findFragmentByTag(ProductFormDialogFragment::class.java.name) as ProductFormDialogFragment?)?.takeIf { it !== before && it.view != null }
        }
    }

    /** The form's photo, taken with the camera (the permission granted). */
    private fun takePhoto(host: BeDrabeVanActivity, form: ProductFormDialogFragment) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        form.requireView().findViewById<View>(R.id.imgProductImg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val source = form.childFragmentManager.fragments.filterIsInstance<OptionsBottomSheet>().single().requireView()
        Screens.find(source, host.getString(R.string.label_camera))!!.performClick()
        pictureTaken(host, "${form.hashCode()}.jpg")
    }

    /** A finger's tap on the middle of [view], where the screen's own layout puts it in [host]'s window. */
    private fun tap(host: Activity, view: View) {
        host.window.decorView.requestLayout()
        Screens.idle()
        val at = IntArray(2).also(view::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { touch(host.window.decorView, it, at[0] + view.width / 2f, at[1] + view.height / 2f) }
        Screens.idle()
    }

    /** A finger's [action] at ([x], [y]) of the window [root]. */
    private fun touch(root: View, action: Int, x: Float, y: Float) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        val t = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun pokeAllPokesEachWatcherThroughTheChatAndShowsThePopup() {
        val (watcher, host, heard) = watched("Poke all")
        host.findViewById<View>(R.id.btnPokeAll).performClick()
        waitFor("the poke-all popup") { host.supportFragmentManager.findFragmentByTag("PokeAllDialogFragment") != null }
        waitFor("the watcher's poke") { heard.any { "\"receiverUsernames\":[\"${watcher.account.userName}\"]" in it } }
        watcher.leave()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBigGiftARedPacketAJackpotAndASurpriseGiftInAnotherStreamAreAnnouncedOnTheHostScreen() {
        val rival = Rival()
        val host = goLive("Announced", rival.chat)
        // Each banner takes its announcement as it comes (a sliding one is gone again once through); frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val elsewhere = Elsewhere(host)
        for ((name, happens) in listOf("gift" to elsewhere::rocket, "red-packet" to elsewhere::redPacket, "lucky-ticket" to elsewhere::jackpot,
                "surprise-gift" to elsewhere::surprise)) {
            val text = happens()
            Screens.waitFor("the announcement: $text") { Screens.texts(host.window.decorView, shownOnly = false).any { text in it }.takeIf { it } }
            // Part-way through a sliding banner's way in.
            Screens.frames(host, 1200)
            Screens.shot(host, "host-announcement-$name")
        }
        elsewhere.end()
        rival.leave()
    }

    /** A host live with a [Rival] watching: the watcher's app is in the stream's chat (the host lists them) and keeps what it hears there. */
    private fun watched(title: String, advance: Boolean = false): Triple<Rival, BeDrabeVanActivity, List<String>> {
        val watcher = Rival()
        val host = goLive(title, watcher.chat, advance)
        val heard = listen(watcher.chat, host.streamViewModel.currentStream!!.slug!!)
        waitFor("the watcher is listed") { host.binding.hostControllers.watcherAdapter!!.viewers.any { it.userName == watcher.account.userName } }
        return Triple(watcher, host, heard)
    }

    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** The stream chat each listening client joined, to speak there too. */
    private val rooms = mutableMapOf<RtmClient, io.agora.rtm.RtmChannel>()

    /** What [chat], joined to the stream [slug]'s chat, hears there. */
    private fun listen(chat: RtmClient, slug: String): List<String> = java.util.concurrent.CopyOnWriteArrayList<String>().also { heard ->
        rooms[chat] = chat.createChannel(slug, object : RtmChannelListener {
            override fun onMemberCountUpdated(count: Int) {}
            override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>?) {}
            override fun onMemberJoined(member: RtmChannelMember?) {}
            override fun onMemberLeft(member: RtmChannelMember?) {}
            override fun onMessageReceived(message: RtmMessage, member: RtmChannelMember?) { heard += message.text }
        }).apply { join(null) }
    }

    /** A second live host on the stand-in. */
    private inner class Rival {
        // One number for its phone and name, of the clock's nanoseconds: four digits of two clocks repeated within a run.
        private val n = System.nanoTime() % 100_000_000
        val account = StartSettings.server.account("79$n", "rival$n")
        val token = StartSettings.server.store.openSession(account)
        val slug = post("stream/create", """{"title":"rival"}""").asJsonObject["slug"].asString!!
        val inbox = Inbox()
        val chat by lazy { RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", inbox).apply { login(null, account.userName, null) } }
        fun post(path: String, body: String) = (URL(StartSettings.server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer $token"); setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"]
        }

        fun battles() = post("stream/pk/list", "{}").asJsonObject["result"].asJsonArray.map { it.asJsonObject }

        fun leave() {
            chat.logout(null)
            post("stream/end", """{"slug":"$slug"}""")
        }

        /** A PK signal of the rival's app ([status]) to the host, through the chat. */
        fun signal(host: BeDrabeVanActivity, status: Int, pkDuration: Int = 0) {
            val message = PKSignalMessage(account.userId, account.userName.orEmpty(), account.displayName.orEmpty(), null,
                status = status, channelId = slug, pkDuration = pkDuration, sendTime = System.currentTimeMillis())
            chat.sendMessageToPeer(host.streamViewModel.currentUser!!.userName, chat.createMessage().apply { text = Gson().toJson(message) }, SendMessageOptions(), null)
        }
    }

    @Test
    // The PK view loads the RTC SDK's native library, which Robolectric skips in the classes it instruments.
    @Config(instrumentedPackages = ["sg.galreno.lib.streaming.modules.stream.agora.ui"])
    fun thePkButtonInvitesAPickedRivalThroughTheStandIn() {
        val rival = Rival()
        val host = goLive("PK night", rival.chat)
        // The host's PK button shows inside the screen, clear of the floating text's button.
        val pk = host.findViewById<View>(R.id.blsIbPk)
        assertTrue(pk.isShown && IntArray(2).also(pk::getLocationOnScreen)[0] + pk.width <= host.window.decorView.width)
        assertTrue(Screens.apart(pk, host.findViewById(R.id.btnFloatingText)))
        val hostSlug = host.streamViewModel.currentStream!!.slug!!

        host.findViewById<View>(R.id.blsIbPk).performClick()
        // The PK game picker's one-vs-one (its animated one-vs-one image) opens the opponent picker.
        var game: View? = null
        waitFor("the PK game picker") { game = host.supportFragmentManager.findFragmentByTag(app.pk.dialog.PkGamePickerDialog::class.java.name)?.view; game != null }
        game!!.findViewById<View>(R.id.blsPkOneOneAni).performClick()
        fun rowOf(list: RecyclerView) = (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.blsTvDisplayName).text == rival.account.displayName }
        var picker: View? = null
        waitFor("the picker lists the rival") {
            picker = host.supportFragmentManager.findFragmentByTag(PkOpponentPickerDialog::class.java.name)?.view
            picker?.findViewById<RecyclerView>(R.id.blsOpponentList)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }?.let(::rowOf) != null
        }
        rowOf(picker!!.findViewById(R.id.blsOpponentList))!!.findViewById<View>(R.id.blsIbInvite).performClick()
        picker!!.findViewById<View>(R.id.blsIbConfirmInvite).performClick()

        waitFor("the host waits for the answer") { host.pkInviting }
        // The rival's accept is taken only for an invitation the stand-in holds; the battle then runs.
        rival.post("stream/pk/accept", """{"slug":"${rival.slug}","friendStreamSlug":"$hostSlug"}""")
        assertEquals(hostSlug, rival.battles().single { it["streamPk"].asJsonObject["slug"].asString == rival.slug }["streamHost"].asJsonObject["slug"].asString)

        // The rival's app tells this host through the chat, as sendPkAcceptMessage builds it; the PK starts here.
        val accept = PKSignalMessage(rival.account.userId, rival.account.userName.orEmpty(), rival.account.displayName.orEmpty(), null,
            status = 5, pkToken = rival.slug, sendTime = System.currentTimeMillis())
        waitFor("the PK starts on the host screen") {
            rival.chat.sendMessageToPeer(host.streamViewModel.currentUser!!.userName, rival.chat.createMessage().apply { text = Gson().toJson(accept) }, SendMessageOptions(), null)
            host.pkActive
        }
        assertEquals(View.VISIBLE, host.binding.welleTro.visibility)
        assertEquals(rival.slug, host.streamViewModel.pkConfig!!.opponentSlug)
        advance("the countdown runs and the stand-in holds the stage", 20) { host.binding.pkTimer.currentTime in 1..120 && rival.battles().any { it["pkStage"].asString == "1" } }
        rival.chat.logout(null)
        rival.post("stream/end", """{"slug":"${rival.slug}"}""")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePkButtonsRandomGameInvitesALiveRivalThroughTheStandIn() {
        val rival = Rival()
        val host = goLive("PK random", rival.chat)
        assertTrue(host.findViewById<View>(R.id.blsIbPk).isShown)
        host.findViewById<View>(R.id.blsIbPk).performClick()
        // The PK game picker's random choice invites one of the live hosts: the rival alone here.
        var game: View? = null
        waitFor("the PK game picker") { game = host.supportFragmentManager.findFragmentByTag(app.pk.dialog.PkGamePickerDialog::class.java.name)?.view; game != null }
        Screens.save(game!!.rootView, "host-pk-picker")
        game!!.findViewById<View>(R.id.blsPkRandomAni).performClick()
        waitFor("the host waits for the answer") { host.pkInviting }
        // The stand-in takes the rival's accept only for this host's open invitation.
        rival.post("stream/pk/accept", """{"slug":"${rival.slug}","friendStreamSlug":"${host.streamViewModel.currentStream!!.slug}"}""")
        assertEquals(host.streamViewModel.currentStream!!.slug, rival.battles().single()["streamHost"].asJsonObject["slug"].asString)
        rival.leave()
    }

    @Test
    @Config(instrumentedPackages = ["sg.galreno.lib.streaming.modules.stream.agora.ui"])
    fun anInvitationAcceptedAfterTheNetworkCheckStartsThePkAndTellsTheInviter() {
        val rival = Rival()
        val host = goLive("Invited", rival.chat)
        invitedBattle(rival, host)
        waitFor("the inviter hears of the accept") { rival.inbox.texts.any { """"status":5""" in it } }
        rival.chat.logout(null)
        rival.post("stream/end", """{"slug":"${rival.slug}"}""")
    }

    /** The rival invites the host through the chat and the host accepts: the battle runs once the network check passes. */
    private fun invitedBattle(rival: Rival, host: BeDrabeVanActivity, seconds: Int = 0) {
        rival.post("stream/pk/request", """{"slug":"${rival.slug}","friendId":${host.streamViewModel.currentUser!!.userId}}""")
        // The rival's app invites through the chat, with its stream as the channel.
        rival.signal(host, 1, seconds)
        var dialog: View? = null
        waitFor("the invitation") { dialog = host.supportFragmentManager.findFragmentByTag(PkInvitationDialog::class.java.name)?.view; dialog != null }
        dialog!!.findViewById<View>(R.id.blsIbAccept).performClick()
        waitFor("the PK starts after the network check") { host.pkActive && rival.battles().any { it["streamHost"].asJsonObject["slug"].asString == rival.slug } }
    }

    /** A host live in a battle of [seconds] with a rival, after the handshake and the two minutes of set-up: the fight runs on the stand-in. */
    private fun fight(title: String, seconds: Int): Pair<Rival, BeDrabeVanActivity> {
        val rival = Rival()
        val host = goLive(title, rival.chat)
        invitedBattle(rival, host, seconds)
        // The handshake sets the two minutes of a battle; the test shortens it (the fight counts on the wall clock).
        advance("the set-up", 20) { host.binding.pkTimer.currentTime in 1..120 }
        host.streamViewModel.pkConfig!!.duration = seconds
        advance("the fight", 125) { rival.battles().any { it["pkStage"].asString == "2" && it["streamHost"].asJsonObject["slug"].asString == rival.slug } }
        return rival to host
    }

    /** Lets up to [seconds] of the screen's clock pass, a second at a time, until [done]. */
    private fun advance(what: String, seconds: Int, done: () -> Boolean) {
        repeat(seconds) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            Thread.sleep(10)
        }
        waitFor(what, done)
    }

    /** A fan with coins (bought before) gives the user [to] the gift [giftId] of the store, through the stand-in. */
    private fun gift(name: String, to: Int, giftId: Int): stubs.server.BackendStore.Account {
        val fan = StartSettings.server.account("78${System.nanoTime() % 100_000_000}", name)
        StartSettings.server.store.gifts.beans[fan.userId] = 1000
        (URL(StartSettings.server.baseUrl + "gift/send").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer ${StartSettings.server.store.openSession(fan)}"); setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"giftId":$giftId,"receiverUserId":$to}""".toByteArray()) }
            inputStream.readBytes()
        }
        return fan
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = ["sg.galreno.lib.streaming.modules.stream.agora.ui"])
    fun aPkBattleCountsGiftsThenShowsTheWinnerAndMvpsAndADeclinedRematchEndsIt() {
        // A battle of ten seconds, which the screen counts on the device's clock.
        val (rival, host) = fight("Battle", 10)
        val room = listen(rival.chat, host.streamViewModel.currentStream!!.slug!!)
        // The rival's stream plays in the PK views: the app's RTC engine joined the rival's channel.
        waitFor("the rival's video") { (RuntimeEnvironment.getApplication() as KLiveApplication).getStreamServer()?.engine?.channel == rival.slug }
        // Fans give the host a rocket and the rival a rose: the stand-in counts them and tells both screens.
        val fan = gift("rocketfan", host.streamViewModel.currentUser!!.userId, 3)
        gift("rosefan", rival.account.userId, 1)
        val score = host.binding.welleTro.pkScore
        waitFor("the scores") { score.blsTvOwnHostPoint!!.text == "400" && score.blsTvOpponentPoint!!.text == "8" }
        // The fight ends: the host won, the fan is the host's MVP, and a rematch is offered.
        val offer = Screens.waitFor("the rematch offer") { host.supportFragmentManager.findFragmentByTag(PkRematchDialog::class.java.name)?.view }
        assertTrue(Screens.shows(host, host.getString(R.string.bls_pk_result_win)))
        // The MVP's name reads on the dark video: white, as the score's texts.
        val mvp = Screens.waitFor("the host's MVP") { Screens.find(host.binding.welleTro, fan.displayName) as TextView? }
        assertEquals(android.graphics.Color.WHITE, mvp.currentTextColor)
        Screens.save(host.window.decorView, "host-pk-result")
        // The viewers in the stream's chat hear the battle's end (a PK signal 30) and its MVP list.
        waitFor("the stream's chat hears the end and the MVPs") { room.any { "\"status\":30" in it } && room.any { "\"messageType\":13" in it } }
        // The host declines: the rival hears it, the battle ends on the stand-in and the screen is solo again.
        offer.findViewById<View>(R.id.btnNo).performClick()
        waitFor("the rival hears the decline") { rival.inbox.texts.any { """"status":33""" in it } }
        waitFor("the battle ended") { !host.pkActive && rival.battles().none { it["streamHost"].asJsonObject["slug"].asString == rival.slug } }
        assertEquals(View.GONE, host.binding.welleTro.visibility)
        rival.chat.logout(null)
        rival.post("stream/end", """{"slug":"${rival.slug}"}""")
    }

    @Test
    @Config(instrumentedPackages = ["sg.galreno.lib.streaming.modules.stream.agora.ui"])
    fun aRematchBothHostsWantBeginsAnewAndTheRivalLeavingEndsIt() {
        val (rival, host) = fight("Rematch", 2)
        Screens.waitFor("the rematch offer") { host.supportFragmentManager.findFragmentByTag(PkRematchDialog::class.java.name)?.view }
            .findViewById<View>(R.id.btnYes).performClick()
        waitFor("the rival is asked") { rival.inbox.texts.any { """"status":31""" in it } }
        // The rival's app accepts through the chat: the set-up counts down anew.
        rival.signal(host, 32)
        waitFor("the new set-up") { host.binding.pkTimer.currentTime in 100..120 && host.supportFragmentManager.findFragmentByTag("PkWaitingRematchDialog") == null }
        assertTrue(host.pkActive)
        // The rival leaves: the battle ends on the stand-in and the rival's app tells this host, which is solo again.
        rival.post("stream/pk/leave", """{"slug":"${rival.slug}"}""")
        rival.signal(host, 4)
        waitFor("the screen is solo again") { !host.pkActive && host.binding.welleTro.visibility == View.GONE }
        rival.chat.logout(null)
        rival.post("stream/end", """{"slug":"${rival.slug}"}""")
    }

    @Test
    fun homesPkTabListsARunningBattleAndOpensItsStream() {
        val (challenger, challengee) = Rival() to Rival()
        challenger.post("stream/pk/request", """{"slug":"${challenger.slug}","friendId":${challengee.account.userId}}""")
        challengee.post("stream/pk/accept", """{"slug":"${challengee.slug}","friendStreamSlug":"${challenger.slug}"}""")
        SignedIn.user()
        val home = Screens.launch()
        Screens.waitFor("the PK tab") { Screens.find(home.window.decorView, "PK") }.performClick()

        val names = listOf(challenger.account.displayName, challengee.account.displayName)
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val row = Screens.waitFor("the battle's row") {
            val list = all((home as FragmentActivity).supportFragmentManager).filterIsInstance<PkStreamFragment>().singleOrNull()?.binding?.rcv
            list?.let { Screens.find(it, names[0])?.parent as View? }?.takeIf { row -> Screens.find(row, names[1]) != null }
        }
        row.findViewById<View>(R.id.ivChallengerCover).performClick()
        val viewer = Screens.nextScreen(home)
        assertEquals(challenger.slug, viewer.getStringExtra("EXTRAS_CURRENT_SLUG"))
        listOf(challenger, challengee).forEach { it.post("stream/end", """{"slug":"${it.slug}"}""") }
    }

    /** A host in a battle with a rival, who also hears the host's stream chat as its viewers do. */
    private fun heardBattle(title: String): Triple<Rival, BeDrabeVanActivity, List<String>> {
        val rival = Rival()
        val host = goLive(title, rival.chat)
        val room = listen(rival.chat, host.streamViewModel.currentStream!!.slug!!)
        invitedBattle(rival, host)
        return Triple(rival, host, room)
    }

    @Test
    @Config(instrumentedPackages = ["sg.galreno.lib.streaming.modules.stream.agora.ui"])
    fun theHostsSyncUntilTheRivalsVideoShowsThenTheSetUpCountsDown() {
        val (rival, host, room) = heardBattle("Sync")
        // The handshake: "initializing" shows and the sync signal (28) goes out; the countdown waits. The viewers hear of the battle (50).
        assertTrue(Screens.shows(host, host.getString(R.string.bls_pk_initializing)) && host.binding.pkTimer.currentTime !in 1..120)
        waitFor("the sync and the battle's config") { room.any { "\"status\":28" in it } && room.any { "\"status\":50" in it && rival.account.userName!! in it } }
        // The app's RTC engine joins the rival's channel: the rival's video shows, the rendering signal (99) goes out and the set-up counts down.
        advance("the set-up countdown", 20) { host.binding.pkTimer.currentTime in 1..120 && room.any { "\"status\":99" in it } }
        assertEquals(rival.slug, (RuntimeEnvironment.getApplication() as KLiveApplication).getStreamServer()?.engine?.channel)
        rival.leave()
    }

    @Test
    @Config(instrumentedPackages = ["sg.galreno.lib.streaming.modules.stream.agora.ui"])
    fun theRivalLeavingEndsThePkForTheViewersAndLeavesTheRivalsRtcChannel() {
        val (rival, host, room) = heardBattle("Left")
        val engine = { (RuntimeEnvironment.getApplication() as KLiveApplication).getStreamServer()?.engine }
        advance("the rival's video", 20) { engine()?.channel == rival.slug }
        rival.post("stream/pk/leave", """{"slug":"${rival.slug}"}""")
        rival.signal(host, 4)
        waitFor("the rival's channel is left and the viewers hear the end") { !host.pkActive && engine()?.channel == null && room.any { "\"status\":4" in it } }
        rival.leave()
    }

    /** What a rival's chat client receives. */
    private class Inbox : RtmClientListener {
        val texts = java.util.concurrent.CopyOnWriteArrayList<String>()
        override fun onConnectionStateChanged(state: Int, reason: Int) {}
        override fun onMessageReceived(message: RtmMessage?, peerId: String) { texts += message?.text }
        override fun onTokenExpired() {}
        override fun onPeersOnlineStatusChanged(status: MutableMap<String, Int>?) {}
        override fun onTokenPrivilegeWillExpire() {}
    }

    @Test
    fun pullingThePkOpponentPickerToRefreshListsEachRivalOnce() {
        val rival = Rival()
        val host = goLive("PK refresh", rival.chat)
        host.findViewById<View>(R.id.blsIbPk).performClick()
        var game: View? = null
        waitFor("the PK game picker") { game = host.supportFragmentManager.findFragmentByTag(app.pk.dialog.PkGamePickerDialog::class.java.name)?.view; game != null }
        game!!.findViewById<View>(R.id.blsPkOneOneAni).performClick()
        var picker: PkOpponentPickerDialog? = null
        fun listed(slug: String) = picker!!.opponentListAdapter.items.filterIsInstance<PKConfig>().count { it.opponentSlug == slug }
        waitFor("the picker lists the rival") {
            picker = host.supportFragmentManager.findFragmentByTag(PkOpponentPickerDialog::class.java.name) as PkOpponentPickerDialog?
            picker?.view != null && listed(rival.slug) == 1
        }
        // A second rival goes live, then the list is pulled to refresh (what its refresh listener calls).
        val second = Rival()
        picker!!.loadOpponents(true)
        waitFor("the refreshed first page") { listed(second.slug) == 1 }
        assertEquals(1, listed(rival.slug))
        second.post("stream/end", """{"slug":"${second.slug}"}""")
        rival.leave()
    }

    @Test
    fun aLoadingOverlayRestoredWithItsDialogIsClosedByHideLoading() {
        SignedIn.user()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        DiceGameplayDialog().showSafely(screen.get().supportFragmentManager, "progress")
        shadowOf(Looper.getMainLooper()).idle()
        (screen.get().supportFragmentManager.findFragmentByTag("progress") as ProgressFragment).showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        // As on a rotation: the fragment managers re-create the dialog and its loading overlay.
        val dialog = screen.recreate().get().supportFragmentManager.findFragmentByTag("progress") as ProgressFragment
        shadowOf(Looper.getMainLooper()).idle()
        fun overlays() = dialog.childFragmentManager.fragments.count { it is LoadingDialogManager.LoadingDialogFragment }
        assertEquals(1, overlays())
        dialog.hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, overlays())
    }
}
