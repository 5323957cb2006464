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
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import androidx.recyclerview.widget.RecyclerView
import app.pk.dialog.PkOpponentPickerDialog
import com.google.gson.JsonParser
import com.knockknock.live.R
import java.net.HttpURLConnection
import java.net.URL
import sg.galreno.klive.StartSettings
import sg.galreno.lib.streaming.data.account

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

    /** A second live host on the stand-in. */
    private inner class Rival {
        val account = StartSettings.server.account("7900${System.nanoTime() % 10000}", "rival${System.nanoTime() % 10000}")
        val token = StartSettings.server.store.openSession(account)
        val slug = post("stream/create", """{"title":"rival"}""").asJsonObject["slug"].asString!!
        fun post(path: String, body: String) = (URL(StartSettings.server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer $token"); setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"]
        }

        fun battles() = post("stream/pk/list", "{}").asJsonObject["result"].asJsonArray.map { it.asJsonObject }
    }

    @Test
    fun thePkButtonInvitesAPickedRivalThroughTheStandIn() {
        val host = goLive("PK night")
        val rival = Rival()
        val hostSlug = host.streamViewModel.currentStream!!.slug!!

        host.findViewById<View>(R.id.blsIbPk).performClick()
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
    }
}
