/*
 * Builds the tutorial activity, checks that its pager holds six pages, then drives a pager
 * listener made on that activity to show it finishes only when a swipe-out ends, not when one
 * starts; Koin is stopped after the test so the next app start can start it again.
 */
package sg.galreno.klive.screen.tutorialscreen

import app.tutorial.TutorialPagerListener
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.junit.After
import org.koin.core.context.stopKoin
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.common.view.SwipeOutViewPager

@RunWith(AppStartRunner::class)
class TutorialActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTutorialShowsItsSixPagesAndClosesOnlyWhenTheSwipeOutEnds() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // adapter exist before the count is read.
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = activity.findViewById<SwipeOutViewPager>(R.id.vpTutorial)
        assertEquals(6, pager.adapter!!.count)
        // The listener is built here on the activity rather than taken from the pager, so the test
        // calls its swipe-out callbacks directly.
        val listener = TutorialPagerListener(activity)
        listener.onSwipeOutStart()
        assertFalse(activity.isFinishing)
        listener.onSwipeOutEnd()
        assertTrue(activity.isFinishing)
    }
}
