package sg.galreno.klive

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.model.NotificationPushModel
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.profilescreen.ProfileActivity

/** Opening the app from a deep link or a tapped push (job 9), through the Application's own handlers. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OpenFromLinkTest {
    private val app get() = RuntimeEnvironment.getApplication() as KLiveApplication

    @Before
    fun device() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun userLinkWaitsForLogInThenOpensTheProfileOnHome() {
        assertFalse(app.deepLinkHandler.handleDeepLinkData(mapOf("user_id" to "777")))

        SignedIn.user()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == ProfileActivity::class.java.name }
        assertNotNull("the deferred link opened no profile", opened)
        assertEquals(777, opened!!.getIntExtra("ARG_PARAMS_USER_ID", 0))
        // Handled once: a later link to a bad id opens nothing.
        assertTrue(app.deepLinkHandler.handleDeepLinkData(mapOf("user_id" to "x")))
        assertNull(generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == ProfileActivity::class.java.name })
    }

    @Test
    fun tappedPushOpensHomeWithItsPayload() {
        val info = JSONObject().put("type", 5).put("userId", 42).put("userName", "anna").toString()
        OneSignal.notificationOpened(OSNotificationOpenedResult(OSNotification("t", "b", JSONObject().put("info", info))))

        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        val payload = intent.getParcelableExtra<NotificationPushModel>("ARG_PARAMS_PUSH_NOTIFICATION_DATA")!!
        assertEquals(5, payload.type)
        assertEquals(42, payload.userId)
        assertEquals("anna", payload.username)
    }
}
