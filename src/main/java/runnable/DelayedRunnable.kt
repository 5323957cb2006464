package runnable

import sg.galreno.lib.streaming.screen.BaseStreamingActivity

/**
 * Run on the UI thread by BaseStreamingActivity.setPageOffset: moves the stream pager to position
 * without animation, when the screen has a pager.
 */
class DelayedRunnable(private val position: Int, private val activity: BaseStreamingActivity) : Runnable {
    override fun run() {
        activity.getViewPager()?.setCurrentItem(position, false)
    }
}
