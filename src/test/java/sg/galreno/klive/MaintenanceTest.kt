package sg.galreno.klive

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.knockknock.live.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.maintenanceScreen.MaintenanceActivity

/** The Application's maintenance check opens the maintenance screen over Home, and closes it when maintenance ends. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MaintenanceTest {

    @After
    fun tearDown() {
        StartSettings.server.store.maintenanceMessage = null
        stopKoin()
    }

    @Test
    fun maintenanceOpensItsScreenAndItsEndReturnsHome() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        SignedIn.user()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StartSettings.server.store.maintenanceMessage = "Back at noon"

        val opened = nextScreen(home, MaintenanceActivity::class.java.name)
        val maintenance = Robolectric.buildActivity(MaintenanceActivity::class.java, opened).setup().get()
        assertEquals("Back at noon", maintenance.findViewById<TextView>(R.id.tvMaintenanceMessage).text.toString())

        StartSettings.server.store.maintenanceMessage = null
        nextScreen(maintenance, HomeActivity::class.java.name)
        assertTrue(maintenance.isFinishing)
    }

    /** Runs the main looper (the check repeats every minute) until [activity] opens a screen of [className]. */
    private fun nextScreen(activity: Activity, className: String): android.content.Intent {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(300) {
            generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == className }?.let { return it }
            Thread.sleep(20)
            looper.idleFor(Duration.ofSeconds(1))
        }
        throw AssertionError("${activity.javaClass.simpleName} did not open $className")
    }
}
