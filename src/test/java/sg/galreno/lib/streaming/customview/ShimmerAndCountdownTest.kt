/*
 * Exercises four animated views against the main looper that Robolectric controls: the shared
 * ShimmerLayout registry, CountdownView's per-second callbacks, the SVGA parser's queue of loads
 * waiting on a decode, and MarqueeViewSingle's starting place. Time moves only when a test idles
 * the looper, so each check sees a known amount of elapsed time.
 */
package sg.galreno.lib.streaming.customview

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.svga.SvgaLargeSizeParser
import app.svga.ViewCallback
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import cn.iwgang.countdownview.CountdownView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ShimmerAndCountdownTest {
    /**
     * A getter, so each use asks Robolectric for the current test's Application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The registry holds weak references, so a layout counts as registered only if one of them
     * still points at this very instance.
     */
    private fun registered(layout: ShimmerLayout) =
        ShimmerLayout.registry.layouts.any { it.get() === layout }

    @Test
    fun aShownLayoutShimmersUntilStoppedAndAHiddenOneIsDropped() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val shown = ShimmerLayout(activity).also { activity.setContentView(it) }
        // Built on the bare Application and never put in a window, so it is not on screen.
        val hidden = ShimmerLayout(context)

        shown.prepareShimmer()
        hidden.prepareShimmer()
        assertTrue(shown.animating && registered(shown) && registered(hidden))

        // A progress step redraws the shown layout and stops the one that is not on screen.
        ShimmerLayout.registry.updateProgress(0.5f)
        assertTrue(shown.animating && registered(shown))
        assertFalse(hidden.animating || registered(hidden))

        shown.stopShimmer()
        assertFalse(shown.animating || registered(shown))
    }

    @Test
    fun theCountdownReportsTheTimeLeftEachSecondAndEnds() {
        val view = CountdownView(context)
        val left = mutableListOf<Long>()
        var ended = false
        view.setOnCountdownIntervalListener(1000L) { _, remain -> left += remain }
        view.setOnCountdownEndListener { ended = true }
        view.start(3000L)

        // After about 1.1 s of a 3,000 ms countdown the last report should be near 2,000 ms left;
        // the range allows for when the first tick lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(left.isNotEmpty() && left.last() in 1000L..2100L)
        assertFalse(ended)

        // A further 3 s passes the 3,000 ms total, so the end listener fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(ended)
        // Each report shows less time left than the one before it.
        assertTrue(left.zipWithNext().all { (a, b) -> b < a })
    }

    @Test
    fun aDetachedAnimationViewDropsOnlyItsOwnQueuedLoads() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val gone = SVGAImageViewOptimized(activity, null)
        val staying = SVGAImageViewOptimized(activity, null)
        val parent = FrameLayout(activity).apply { addView(gone); addView(staying) }
        activity.setContentView(parent)
        // Each view has a load queued behind a decode of the same asset that is still running.
        val queue = SvgaLargeSizeParser.pendingQueue.apply { clear() }
        queue.add(Pair("gift.svga", ViewCallback(WeakReference(gone), gone)))
        val waiting = Pair("gift.svga", ViewCallback(WeakReference(staying), staying))
        queue.add(waiting)
        // Detaching gone must remove its own entry alone, leaving the one for staying in place.
        parent.removeView(gone)
        assertEquals(listOf(waiting), queue.toList())
        queue.clear()
    }

    @Test
    fun aMarqueeTextSetBeforeItsFirstLayoutStartsFromTheRightEdge() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val marquee = MarqueeViewSingle(activity)
        // The text's places, as the animation moves it.
        val places = mutableListOf<Float>()
        // Swapped in before any text is set, so every translationX the animation applies is
        // recorded.
        marquee.mTextField1 = object : TextView(activity) {
            override fun setTranslationX(translationX: Float) { places += translationX; super.setTranslationX(translationX) }
        }
        marquee.setText1("lucky bag announcement")
        activity.setContentView(marquee)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The first recorded place equals the marquee's laid-out width, that is, its right edge.
        assertEquals(marquee.width.toFloat(), places.first())
    }
}
