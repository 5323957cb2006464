/*
 * Launches the app from its package's launch intent under AppStartRunner, with native graphics and
 * a paused main looper, and follows the screens it opens. start builds and sets up the activity an
 * intent names. waitForNextScreen and waitForDialog then advance the looper in 100 ms steps,
 * sleeping briefly for backend calls, until a screen is started or a dialog shows. Every test
 * first writes an ANDROID_ID, and some sign a user in or change the server's settings.
 */
package sg.galreno.klive

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.knockknock.live.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.Screens
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity
import sg.galreno.klive.screen.tutorialscreen.TutorialActivity
import stubs.server.BackendServer

/**
 * Starts the app from its launcher, as Android does, and saves each screen it shows as
 * target/screens/NN-name.png. Run: mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {

    @After
    fun tearDown() {
        // Koin's global context outlives Robolectric's per-test Application.
        stopKoin()
    }

    @Test
    fun launcherShowsSplashThenTheTutorialOnceThenLogIn() {
        val context = RuntimeEnvironment.getApplication()
        // A device always has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The intent is null when the package declares no launcher activity, hence the assertion.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull(launch)
        val splash = start(launch!!)
        assertEquals(SplashScreenActivity::class.java, splash.javaClass)
        Screens.shot(splash, "01-splash")

        // waitForNextScreen takes the intent the splash started, so a later nextStartedActivity on
        // the splash only sees starts made after this one.
        val tutorial = start(waitForNextScreen(splash))
        assertEquals(TutorialActivity::class.java, tutorial.javaClass)
        Screens.shot(tutorial, "01-tutorial")
        // swipeOut returns the intent the tutorial starts after the swipes, which must name the
        // log-in screen.
        val next = Screens.swipeOut(tutorial)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        Screens.shot(start(next), "02-login")

        // The first splash opened the tutorial once, though its update check answers more than once.
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        // Null means the splash started nothing beyond the tutorial intent already taken above.
        assertNull(shadowOf(splash).nextStartedActivity)
        // The next start goes straight on to log-in.
        assertEquals(LoginActivity::class.java.name, waitForNextScreen(start(launch)).component?.className)
    }

    @Test
    fun storedSessionOpensHome() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The session is stored before launch, so the splash finds it and goes to home instead of
        // log-in.
        SignedIn.user("returning")
        val splash = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

        val next = waitForNextScreen(splash)
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        Screens.shot(start(next), "03-home")
    }

    @Test
    fun tooOldVersionMustUpdateFromTheStore() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // With the server's minimum raised to 9.0.0 the splash must show the update dialog. The
        // value is restored in finally so that a failed assertion does not carry it into later
        // tests.
        StartSettings.server.store.minimumVersion = "9.0.0"
        try {
            val splash = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            val looper = shadowOf(Looper.getMainLooper())
            val dialog = waitForDialog()
            assertNotNull("no update dialog", dialog)
            dialog!!.findViewById<View>(R.id.btnOk).performClick()
            val store = shadowOf(splash).nextStartedActivity
            // OK must open the store page for this package through a market: URI.
            assertEquals("market://details?id=${context.packageName}", store.dataString)
            // Ten seconds of looper time pass, and the splash must still not go on to another
            // screen.
            looper.idleFor(Duration.ofSeconds(10))
            assertNull("the app went on past a forced update", shadowOf(splash).nextStartedActivity)
        } finally {
            StartSettings.server.store.minimumVersion = "1.0.0"
        }
    }

    @Test
    fun aStartWhoseVersionCheckOrUserDetailCannotReachTheServerOffersTheRetryPopup() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        SignedIn.user("splashoffline")
        // The stand-in drops the connection of the request, as a lost network does.
        @Suppress("UNCHECKED_CAST")
        val routes = BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(StartSettings.server) as MutableMap<String, Any>
        // Each route is broken in turn while the other keeps its handler, so each failure is
        // tested on its own.
        for (route in listOf("POST /app/version", "POST /user/detail")) {
            val handler = routes.getValue(route)
            // Clearing dialogs keeps the first round's popup from satisfying the second round's
            // wait.
            ShadowDialog.reset()
            routes[route] = { _: Any? -> throw IllegalStateException("connection lost") }
            try {
                val splash = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
                val dialog = waitForDialog()
                assertNotNull("the splash stalled without a popup at $route", dialog)
                assertNull(shadowOf(splash).nextStartedActivity)
            } finally {
                routes[route] = handler
            }
        }
    }

    private fun start(intent: Intent): Activity {
        // The activity class is loaded from the intent's component name, so the intent must be
        // explicit.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Runs the main looper, letting the backend calls finish, until a popup shows; null if none does. */
    private fun waitForDialog(): Dialog? {
        // Up to 100 rounds. The latest dialog is checked first, so one already showing is returned
        // at once; otherwise about 10 seconds of looper time pass before null.
        repeat(100) {
            ShadowDialog.getLatestDialog()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return null
    }

    /** Runs the main looper, letting the backend calls finish, until the screen opens another. */
    private fun waitForNextScreen(activity: Activity): Intent {
        val looper = shadowOf(Looper.getMainLooper())
        // Up to 200 rounds, 20 seconds of looper time, before failing with the activity's name.
        repeat(200) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        throw AssertionError("${activity.javaClass.simpleName} opened no other screen")
    }
}
