package sg.galreno.klive.screen.tutorialscreen

import android.app.Application
import app.tutorial.TutorialPagerListener
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.klive.common.view.SwipeOutViewPager

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    @Test
    fun theTutorialShowsItsSixPagesAndClosesOnlyWhenTheSwipeOutEnds() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = activity.findViewById<SwipeOutViewPager>(R.id.vpTutorial)
        assertEquals(6, pager.adapter!!.count)
        val listener = TutorialPagerListener(activity)
        listener.onSwipeOutStart()
        assertFalse(activity.isFinishing)
        listener.onSwipeOutEnd()
        assertTrue(activity.isFinishing)
    }
}
