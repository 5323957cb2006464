/*
 * Feeds parseGoogleLoginResult intents shaped like the sign-in screen's result, with the account
 * under the googleSignInAccount extra or a status under googleSignInStatus. It checks the login
 * request built from the intent, or the null returned.
 */
package app.login2

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.LoginType

/** The Google sign-in result, as the login screen hands it back to SnsLoginManager. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SnsLoginManagerTest {

    @Test
    fun aSignedInAccountBecomesTheSocialLoginRequest() {
        val account = GoogleSignInAccount("42", "id-token", "amy@mail.test", "Amy Tan", Uri.parse("https://img.test/a.png"))
        val request = SnsLoginManager.parseGoogleLoginResult(Intent().putExtra("googleSignInAccount", account))!!
        // userName is the email's local part, the text before the @, not the display name.
        assertEquals("amy", request.userName)
        assertEquals("Amy Tan", request.displayName)
        assertEquals("amy@mail.test", request.email)
        // beliveId is the account id with a gg- prefix, so 42 becomes gg-42.
        assertEquals("gg-42", request.beliveId)
        assertEquals("id-token", request.socialToken)
        assertEquals(LoginType.LOGIN_FROM_GOOGLE.getValue(), request.logInType)
    }

    @Test
    fun noResultOrACancelledOneGivesNoRequest() {
        assertNull(SnsLoginManager.parseGoogleLoginResult(null))
        // A cancelled status yields null just as a missing intent does, so callers get no request
        // to send.
        assertNull(SnsLoginManager.parseGoogleLoginResult(Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED)))
    }
}
