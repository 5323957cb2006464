package sg.galreno.klive.viewer

import android.content.Intent
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.viewer2.ViewerFragment
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity

/** The viewer's jobs through the running app: watching streams the stand-in lists, and what a viewer does in one. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ViewerJobsTest {
    private val server get() = StartSettings.server

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun watchesListedStreamThenSwipesToTheNext() {
        val first = goLive("hostone")
        val second = goLive("hosttwo")
        val me = SignedIn.user()
        val viewer = open(first)

        val page = waitForPage(viewer, first)
        assertTrue(page.belivePlayer.isPlaying)
        assertTrue(me.userName in viewers(first))

        val pager = viewer.getViewPager()
        pager.setCurrentItem(pager.currentItem + 1, false)
        val next = waitForPage(viewer, second)
        assertTrue(next.belivePlayer.isPlaying)
        assertTrue(me.userName in viewers(second))
        eventually("the viewer left $first") { me.userName !in viewers(first) }
    }

    private fun open(slug: String): BeLiveSwipeableViewerActivity {
        // The extras the app's navigator (NavigatorImpl.openViewer) starts the viewer with.
        val intent = Intent(RuntimeEnvironment.getApplication(), BeLiveSwipeableViewerActivity::class.java)
            .putExtra("EXTRAS_CURRENT_SLUG", slug).putExtra("EXTRAS_ALLOW_SWIPE", true)
        return Robolectric.buildActivity(BeLiveSwipeableViewerActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper until the page on screen plays the stream [slug]. */
    private fun waitForPage(activity: BeLiveSwipeableViewerActivity, slug: String): ViewerFragment {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val adapter = activity.adapter!!
            val page = adapter.getFragmentAt(adapter.currentPosition)
            if (page != null && page.viewModel.currentStream?.slug == slug && page.belivePlayer.isPlaying) return page
            Thread.sleep(20)
        }
        throw AssertionError("the viewer never played $slug")
    }

    private fun eventually(what: String, check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /** A host goes live on the stand-in, as the host screen's create call does; returns the stream's slug. */
    private fun goLive(name: String): String {
        val host = server.account("7${name.hashCode().toString().takeLast(7)}", name)
        val token = server.store.openSession(host)
        return call("POST", "stream/create", token, """{"title":"$name live"}""").asJsonObject["slug"].asString
    }

    private fun viewers(slug: String): List<String> =
        call("GET", "stream/viewers?slug=$slug", null, null).asJsonArray.map { it.asJsonObject["userName"].asString }

    private fun call(method: String, path: String, token: String?, body: String?) =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            val session = token ?: server.store.openSession(server.store.accounts.values.first())
            setRequestProperty("Authorization", "Bearer $session")
            setRequestProperty("Content-Type", "application/json")
            if (body != null) { doOutput = true; outputStream.use { it.write(body.toByteArray()) } }
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"]
        }
}
