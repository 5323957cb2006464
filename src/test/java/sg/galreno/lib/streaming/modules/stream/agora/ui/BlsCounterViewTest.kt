/*
 * Builds a BlsCounterView without a layout and runs onFinishInflate itself. It then feeds
 * updateDisplay a number of seconds and reads back which drawable each digit ImageView shows and
 * what currentTime holds.
 */
package sg.galreno.lib.streaming.modules.stream.agora.ui

import android.app.Application
import android.widget.ImageView
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The PK battle's countdown: seconds shown as mm:ss digit images, hours dropped. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BlsCounterViewTest {
    /**
     * Reads the drawable resource id that each digit view was last given, through Robolectric's
     * shadow.
     */
    private fun BlsCounterView.digit(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun showsMinutesAndSecondsAndKeepsNonPositiveTimesAsUnset() {
        val counter = BlsCounterView(RuntimeEnvironment.getApplication(), null)
        ReflectionHelpers.callInstanceMethod<Unit>(counter, "onFinishInflate") // as when a layout inflates it
        // 3725 seconds is 1 h 2 min 5 s; the hour is dropped, so the digits read 02:05.
        counter.updateDisplay(3725)
        assertEquals(listOf(R.drawable.bls_ic_time_number_0, R.drawable.bls_ic_time_number_2,
            R.drawable.bls_ic_time_number_0, R.drawable.bls_ic_time_number_5),
            listOf(R.id.blsIvMinute1, R.id.blsIvMinute2, R.id.blsIvSecond1, R.id.blsIvSecond2).map { counter.digit(it) })
        assertEquals(3725L, counter.currentTime)
        counter.updateDisplay(0)
        // A time of 0 is stored as Int.MAX_VALUE rather than 0, and the seconds digit that showed
        // 5 now shows 0.
        assertEquals(Int.MAX_VALUE.toLong(), counter.currentTime)
        assertEquals(R.drawable.bls_ic_time_number_0, counter.digit(R.id.blsIvSecond2))
    }
}
