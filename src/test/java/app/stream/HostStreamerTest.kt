/*
 * Opens BeDrabeVanActivity as a signed-in host under a paused main looper and checks the
 * BeautyStreamer its streamerController holds. The checks cover the preview target and filter,
 * pausing, publishing, encoder error handling, and how slider moves and panel taps reach the
 * filter's effect engine. The streamer and the effect manager are read by reflection with access
 * forced. Each test opens a new screen through openHostScreen, and Koin is stopped after each one.
 */
package app.stream

import android.content.Intent
import android.os.Looper
import android.widget.SeekBar
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gift2.TitleTabAdapter
import sg.galreno.klive.screen.loginscreen.Screens
import app.beauty.TiktokBeautyFilter
import com.knockknock.live.R
import com.tiktok.core.effect.TiktokEffectManager
import com.ksyun.media.streamer.kit.KSYStreamer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

/** The host's streamer as the host screen makes it: camera preview with the beauty filter, publishing, encoder errors. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HostStreamerTest {

    @After
    fun tearDown() = stopKoin().let { }

    private fun openHostScreen(): ActivityController<BeDrabeVanActivity> {
        SignedIn.user()
        val intent = Intent(RuntimeEnvironment.getApplication(), BeDrabeVanActivity::class.java)
        val controller = Robolectric.buildActivity(BeDrabeVanActivity::class.java, intent).setup()
        // Under the paused looper, setup leaves posted work queued; idling runs it before any test
        // looks at the streamer.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** The KSY streamer inside the screen's controller. */
    private fun streamerOf(activity: BeDrabeVanActivity): BeautyStreamer {
        val controller = activity.streamerController!!
        // getDeclaredField only sees fields declared on the controller's own runtime class, and
        // the cast fails if streamer holds anything but a BeautyStreamer.
        return controller.javaClass.getDeclaredField("streamer").apply { isAccessible = true }.get(controller) as BeautyStreamer
    }

    @Test
    fun hostScreenPreviewsTheCameraThroughTheBeautyFilter() {
        val screen = openHostScreen()
        val activity = screen.get()
        val streamer = streamerOf(activity)
        // The preview target is the screen's own cameraView instance.
        assertSame(activity.binding.cameraView, streamer.displayPreview)
        assertTrue(streamer.isPreviewing)
        // The saved option's default is the Tiktok filter, and its sliders are what the panel offers.
        assertTrue(streamer.externalBeautyFilter is TiktokBeautyFilter)
        // The external filter is the same instance that imgTexFilterMgt holds as its filter.
        assertSame(streamer.externalBeautyFilter, streamer.imgTexFilterMgt.filter)
        // single() requires exactly one beauty group, and containsAll allows more sliders than the
        // three named.
        val names = activity.streamerController!!.getBeautyFilters()!!.single().items.map { it.name }
        assertTrue(names.containsAll(listOf("smooth", "whiten", "sharp")))

        // screen.pause() moves the activity itself to paused, so the streamer reacts through the
        // screen's lifecycle rather than a direct call.
        screen.pause()
        assertFalse(streamer.isPreviewing)
        assertTrue(streamer.isUseDummyAudioCapture)
    }

    @Test
    fun publishingOpensTheStreamAndAnEncoderErrorFallsBackToSoftware() {
        val activity = openHostScreen().get()
        val streamer = streamerOf(activity)
        activity.streamerController!!.startPublish("rtmp://127.0.0.1/live/host", 1)
        assertTrue(streamer.isStreaming)
        assertEquals("rtmp://127.0.0.1/live/host", streamer.url)

        // The hardware encoder fails (-1003): software takes over and the stream stops to restart.
        streamer.onErrorListener.onError(-1003, 0, 0)
        // onError is called directly and the state is read right after, so the switch happens
        // inside the call: method 3, and streaming stopped.
        assertEquals(3, streamer.videoEncodeMethod)
        assertFalse(streamer.isStreaming)
        // Then the software one fails too: the compatible software mode is left.
        streamer.onErrorListener.onError(-1003, 0, 0)
        // A second identical error moves the method from 3 to 1.
        assertEquals(1, streamer.videoEncodeMethod)
    }

    @Test
    fun aBeautySliderMovedOnTheHostScreenReachesTheEffectEngine() {
        val activity = openHostScreen().get()
        val filter = streamerOf(activity).externalBeautyFilter as TiktokBeautyFilter
        val smooth = activity.streamerController!!.getBeautyFilters()!!.single().items.first { it.name == "smooth" }
        val slider = activity.binding.beautyPanel.findViewById<SeekBar>(R.id.sbBeauty)
        // The smooth item is put on the slider's tag, and then the listener is called directly
        // with fromUser true instead of a touch.
        slider.tag = smooth
        // The host drags the smoothing slider to 50 of 100.
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, 50, true)

        val engine = filter.javaClass.getDeclaredField("effectManager").apply { isAccessible = true }.get(filter) as TiktokEffectManager
        assertTrue("beauty_Android_live" in engine.composeNodes)
        // A slider value of 50 out of 100 arrives as 0.5, keyed by the node name and the item's
        // name.
        assertEquals(0.5f, engine.nodeIntensities["beauty_Android_live" to "smooth"])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBeautyPanelOffersTheStreamersBeautifyAndTheServersEffectsAndAPickedStickerReachesTheEngine() {
        val activity = openHostScreen().get()
        val root = activity.binding.root
        // 1 shl 30 is MeasureSpec.EXACTLY, so the root is measured at exactly 1080 by 1920 px and
        // laid out over the same box, which gives views real positions.
        fun relayout() = root.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
        // Each waitFor block lays out the root again before looking, so views shown since the last
        // pass are measured first.
        Screens.waitFor("the pre-live beauty button") { relayout().let { activity.binding.preLiveScreen.findViewById<View>(R.id.ibOnOffBeauty) } }.performClick()
        val panel = activity.binding.beautyPanel
        assertEquals(View.VISIBLE, panel.visibility)
        // The streamer's own beautify tree, then the server's filters and stickers.
        val tabs = panel.findViewById<RecyclerView>(R.id.rcvBeautyTab)
        // takeIf gives null unless there are exactly three titles.
        Screens.waitFor("the panel's tabs") { (tabs.adapter as TitleTabAdapter).titles.takeIf { it.size == 3 } }
        assertEquals(listOf(activity.streamerController!!.getBeautyFilters()!!.single().displayName, "Filters", "Stickers"),
            (tabs.adapter as TitleTabAdapter).titles)

        // The host taps the stickers' tab: the panel turns to their page, and the host picks the crown.
        fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        tap(Screens.waitFor("the stickers' tab") { relayout().let { Screens.find(tabs, "Stickers") } })
        val pages = panel.findViewById<RecyclerView>(R.id.rcvBeautyFilter)
        val crown = Screens.waitFor("the crown") { relayout().let { Screens.find(pages, "Crown") } }
        // The stickers' tab, the third title, is now the selected index 2.
        assertEquals(2, (tabs.adapter as TitleTabAdapter).selectedPosition)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        Screens.save(relayout(), "host-beauty-stickers")
        tap(crown)

        val filter = streamerOf(activity).externalBeautyFilter as TiktokBeautyFilter
        val engine = filter.javaClass.getDeclaredField("effectManager").apply { isAccessible = true }.get(filter) as TiktokEffectManager
        assertEquals("sticker_crown", engine.sticker)
    }
}
