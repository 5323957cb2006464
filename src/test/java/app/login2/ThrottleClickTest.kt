/*
 * Checks that throttleClick disables a view and re-enables it on the main looper after about two
 * seconds. The looper clock is advanced by hand with ShadowLooper, on a view set as an activity's
 * content.
 */
package app.login2

import android.app.Activity
import android.app.Application
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ThrottleClickTest {

    private fun attachedView(): View {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return View(activity).also { activity.setContentView(it) }
    }

    @Test
    fun theGuardBlocksClicksForItsWindowAndALaterCallRestartsIt() {
        val view = attachedView()
        val first = view.throttleClick()
        assertFalse(view.isEnabled)
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertFalse(view.isEnabled)
        // A second tap hands back the pending enable, so the window starts again.
        view.throttleClick(action = first)
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertFalse(view.isEnabled)
        // Timed from the second call, 1.9 s keeps the view disabled and 0.2 s more enables it.
        // From the first call that is 3.8 s, so the first enable never ran at its 2 s mark.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(view.isEnabled)
    }

    @Test
    fun theJavaFormWithADefaultMaskUsesTheTwoSecondWindow() {
        val view = attachedView()
        // The arguments are passed by position, as a Java caller must; the view is still disabled
        // at 1.0 s and enabled by 2.1 s.
        view.throttleClick(0L, null, 3)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertFalse(view.isEnabled)
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(view.isEnabled)
    }
}
