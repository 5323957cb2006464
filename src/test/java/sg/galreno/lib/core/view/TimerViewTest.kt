/*
 * Drives a TimerView by hand with TimerTickRunnable instead of a running clock, checking the shown
 * time and that the listener is told only once the limit is passed.
 */
package sg.galreno.lib.core.view

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import outline.TimerTickRunnable

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class TimerViewTest {

    @Test
    fun aTickPastTheLimitStopsTheTimerAndTellsTheListener() {
        val view = TimerView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        var told = 0
        view.listener = object : TimerView.TimerListener {
            override fun onTick() { told++ }
        }
        view.backupDuration = 3_725_000L // time carried over from an earlier run
        view.durationLimitation = 10_000_000L
        view.start()

        // 3,725,000 ms is 1 h 2 min 5 s, so the text starts "01:02:0" while fewer than five
        // seconds pass after start, and under the 10,000,000 ms limit the listener stays silent.
        TimerTickRunnable(view, 1).run()
        assertEquals(0, told)
        assertTrue(view.text.startsWith("01:02:0"))

        // A 1,000 ms limit is already below the carried-over time, so the next tick passes it.
        view.durationLimitation = 1_000L
        TimerTickRunnable(view, 1).run()
        assertEquals(1, told)
        view.stop() // already stopped by the limit: nothing more happens
        assertEquals(1, told)
    }
}
