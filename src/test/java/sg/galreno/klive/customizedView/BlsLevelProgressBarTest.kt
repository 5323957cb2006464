/*
 * Checks that the level progress bar, once it is attached to an activity, reports no animation
 * steps after a progress value is set with animation turned off. One and a half seconds of
 * main-looper time pass before the check.
 */
package sg.galreno.klive.customizedView

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BlsLevelProgressBarTest {

    @Test
    fun aProgressSetWithoutAnimationIsAppliedWithoutAnimating() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = BlsLevelProgressBar(activity)
        val animated = mutableListOf<Int>()
        // Every onProgressAnimating call adds its current value, so an empty list means no step
        // ran.
        bar.listeners = object : BlsLevelProgressBar.OnBlsProgressBarListeners {
            override fun onProgressAnimating(current: Int, max: Int) {
                animated += current
            }
        }
        activity.setContentView(bar)

        // Neither the layout pass nor this call asks for an animation.
        bar.setCurrentProgress(40, false)
        // Moves Robolectric's clock forward 1500 ms and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        assertTrue(animated.isEmpty())
    }
}
