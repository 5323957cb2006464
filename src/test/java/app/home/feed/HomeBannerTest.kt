/*
 * Checks how a banner tap travels from a pager page to a listener. The adapter's listener is a
 * BannerPageClickAdapter that wraps the holder and a listener recording each event it gets in
 * clicked. tapPage builds the page for a position and clicks its image view, and each test checks
 * which event, if any, was recorded.
 */
package app.home.feed

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.BannerModel
import sg.galreno.lib.streaming.model.HomeCurrentEventModel

/**
 * Home banners: a tap on a banner page hands the listener that page's event, read from the
 * holder's current banner; a tap after the holder lost its banner is dropped.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class HomeBannerTest {
    private val events = List(3) { i -> HomeCurrentEventModel().apply { bannerId = i + 1 } }
    private val container = FrameLayout(RuntimeEnvironment.getApplication())
    private val holder = BannerViewHolder(container).apply { banner = BannerModel(events) }
    private val clicked = mutableListOf<HomeCurrentEventModel?>()
    private val adapter = HomeBannerAdapter(events).apply {
        listener = BannerPageClickAdapter(holder, object : BannerViewHolder.BannerItemListener {
            override fun onBannerItemClick(item: HomeCurrentEventModel) {
                clicked += item
            }
        })
    }

    /**
     * performClick calls the image's click listener at once, so clicked is already filled when
     * tapPage returns.
     */
    private fun tapPage(position: Int) =
        (adapter.instantiateItem(container, position) as View).findViewById<View>(R.id.imgBanner).performClick()

    @Test
    fun tapOpensThatPagesEvent() {
        tapPage(2)
        assertEquals(1, clicked.size)
        assertSame(events[2], clicked[0])
    }

    @Test
    fun tapWithoutBannerIsDropped() {
        // The adapter was wired while the banner was set, so dropping this tap shows the banner is
        // read when the tap happens.
        holder.banner = null
        tapPage(0)
        assertEquals(0, clicked.size)
    }
}
