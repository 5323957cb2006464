/*
 * Checks under Robolectric, with a plain Application as host, that SquareImageView takes its
 * height from its width: an exact width of 120 yields a measured size of 120 by 120.
 */
package sg.galreno.lib.core.view

import android.view.View.MeasureSpec
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app's own Application is not in the build yet; a plain one hosts the view.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SquareImageViewTest {

    @Test
    fun heightFollowsTheWidthItIsGiven() {
        val view = SquareImageView(RuntimeEnvironment.getApplication(), null)
        // The height spec allows up to 400, so a height of 120 can only come from the width.
        view.measure(
            MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST)
        )
        assertEquals(120, view.measuredWidth)
        assertEquals(120, view.measuredHeight)
    }
}
