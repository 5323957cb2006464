package sg.galreno.klive.host

import android.os.Looper
import android.provider.Settings
import android.view.View
import app.live.product.LiveShopBottomSheet
import app.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.model.request.CreateStreamRequestModel
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

/** Hosting a live stream (jobs 16, 20 and the live shop) on the host screen as the app opens it. */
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
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    /** Signs in, opens the host screen and goes live from the pre-live screen's simple mode. */
    private fun goLive(title: String): BeDrabeVanActivity {
        SignedIn.user()
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        host.binding.preLiveScreen.callback!!.onSimpleLive(title, "", false)
        waitFor("the stream to begin") { host.pingWSJob != null }
        return host
    }

    private fun <T> call(block: suspend StreamRepository.() -> kotlinx.coroutines.flow.Flow<Result<T>>): T = runBlocking {
        val r = repo.block().first { it !is Result.Loading }
        (r as? Result.Success)?.data ?: throw AssertionError("call failed: $r")
    }

    @Test
    fun goingLiveCreatesAndBeginsTheStreamAndShowsTheLiveControls() {
        val host = goLive("Evening show")

        val slug = host.streamViewModel.currentStream!!.slug!!
        val stream = call { fetchStreamDetailsBySlug(slug) }
        assertEquals("Evening show", stream.title)
        assertEquals(1, stream.status)
        assertEquals(View.VISIBLE, host.binding.hostControllers.visibility)
        assertEquals(View.GONE, host.binding.viewSwitcher.visibility)
    }

    @Test
    fun aPkInvitationSentFromTheHostScreenIsAcceptedByTheOpponent() {
        val prefs = GlobalContext.get().get<PreferenceStorage>()
        val rival = SignedIn.user()
        val rivalTokens = prefs.accessToken to prefs.refreshToken
        val rivalStream = call { createStream(CreateStreamRequestModel(streamTitle = "Rival", streamMode = StreamingMode.SIMPLE, shouldShowLikeCount = true, shouldShowViewCount = true, isJoinClub = false, isObs = false)) }

        val host = goLive("Battle")
        BeDrabeVanActivity.sendPkRequest(host, ChatUserInfo(rival.userId, rival.userName.orEmpty(), rival.displayName.orEmpty(), rival.avatarUrl))
        val hostSlug = host.streamViewModel.currentStream!!.slug!!
        prefs.accessToken = rivalTokens.first
        prefs.refreshToken = rivalTokens.second
        waitFor("the invitation to reach the rival") {
            runBlocking { repo.callApiPkAccepted(rivalStream.slug!!, hostSlug).first { it !is Result.Loading } } is Result.Success
        }

        val battles = call { getPkStreams(BasePagingRequestModel()) }.result!!
        assertEquals(listOf(hostSlug to rivalStream.slug), battles.map { it.challenger.slug to it.challengee.slug })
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
}
