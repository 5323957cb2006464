package sg.galreno.klive.screen.loginscreen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.knockknock.live.R
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sg.galreno.klive.screen.tutorialscreen.TutorialActivity

/** Drives the running app's screens: start one with the intent the app built, type, click, wait. */
object Screens {
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        start(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** Starts the app from its launcher, as Android does, and follows the splash (and a new install's tutorial) to log-in or Home. */
    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val splash = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        var next = nextScreen(splash)
        // The splash's checks may answer more than once, each opening the log-in screen anew over
        // the last (a cleared task): the last one is the screen that stays.
        repeat(30) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(splash).nextStartedActivity?.let { next = it }
        }
        if (next.component?.className == TutorialActivity::class.java.name) next = swipeOut(start(next))
        return start(next)
    }

    /** Pages the tutorial to its end and swipes on past it, as a user does; the screen it opens then. */
    fun swipeOut(tutorial: Activity): Intent {
        val pager = tutorial.findViewById<ViewPager>(R.id.vpTutorial)
        pager.currentItem = pager.adapter!!.count - 1
        val t = SystemClock.uptimeMillis()
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250f, 100f, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50f, 100f, 0))
        return nextScreen(tutorial)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Draws [root] as laid out into target/screens/[name].png, for a person to look at (the test needs GraphicsMode NATIVE). */
    fun save(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs the main looper, letting the backend calls finish, until [done] holds. */
    fun <T> waitFor(what: String, done: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            done()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        throw AssertionError("no $what")
    }

    fun nextScreen(activity: Activity): Intent =
        waitFor("screen after ${activity.javaClass.simpleName}") { shadowOf(activity).nextStartedActivity }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The texts of [root]'s text views, by default only those shown. */
    fun texts(root: View, shownOnly: Boolean = true): List<String> = when (root) {
        is TextView -> if (!shownOnly || root.isShown) listOf(root.text.toString()) else emptyList()
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), shownOnly) }
        else -> emptyList()
    }

    fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { text in it }

    /** The first text view of [root] whose text is [text]. */
    fun find(root: View, text: String): View? =
        if (root is TextView && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    fun <T : View> first(root: View, type: Class<T>): T? =
        if (type.isInstance(root)) type.cast(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { first(g.getChildAt(it), type) } }
}
