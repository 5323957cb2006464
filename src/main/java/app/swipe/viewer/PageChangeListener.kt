package app.swipe.viewer

import androidx.viewpager2.widget.ViewPager2
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity

/**
 * Follows the stream pager: the page on screen becomes the activity's currentIndex and the
 * adapter's currentPosition.
 */
class PageChangeListener(private val activity: BeLiveSwipeableViewerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentIndex = position
        activity.adapter?.currentPosition = position
    }
}
