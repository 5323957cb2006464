/*
 * Closes the tutorial activity once a swipe-out on the pager ends. The start of the swipe does
 * nothing.
 */
package app.tutorial

import sg.galreno.klive.common.view.SwipeOutViewPager
import sg.galreno.klive.screen.tutorialscreen.TutorialActivity

class TutorialPagerListener constructor(private val activity: TutorialActivity) :
    SwipeOutViewPager.SwipeOutListener {

    override fun onSwipeOutStart() {
    }

    override fun onSwipeOutEnd() {
        activity.close()
    }
}
