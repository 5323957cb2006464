/*
 * Process-wide holder for social login state: a busy flag, the single listener that the login
 * callbacks report to, and the Google and Facebook client objects. parseGoogleLoginResult rebuilds
 * a Google sign-in result from an activity-result Intent. A successful account is mapped into the
 * same SnsLoginRequestModel the Facebook path produces.
 */
package app.login2

import android.content.Intent
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Status
import sg.galreno.lib.streaming.model.Gender
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

object SnsLoginManager {
    /**
     * FacebookProfileCallback sets this to false just before calling onLoginSuccess.
     */
    var loginInProgress: Boolean = false

    /**
     * Every call in these files goes through ?., so while this is null, results are dropped
     * silently.
     */
    var listener: LoginListener? = null

    var googleSignInClient: GoogleSignInClient? = null

    var callbackManager: CallbackManager? = null

    fun parseGoogleLoginResult(intent: Intent?): SnsLoginRequestModel? {
        // A missing Intent is treated as an internal error, so the method returns null.
        val data = if (intent == null) {
            GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
        } else {
            val status = intent.getParcelableExtra<Status>("googleSignInStatus")
            val signedInAccount = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            // The account extra alone decides success; the status extra only describes a failure
            // and defaults to an internal error.
            if (signedInAccount == null) {
                GoogleSignInResult(null, status ?: Status.RESULT_INTERNAL_ERROR)
            } else {
                GoogleSignInResult(signedInAccount, Status.RESULT_SUCCESS)
            }
        }
        if (data.isSuccess) {
            val account = data.signInAccount
            val emailAddress = account?.email
            val username = if (emailAddress != null && !emailAddress.isBlank()) {
                try {
                    emailAddress.substring(0, emailAddress.indexOf('@'))
                } catch (exception: StringIndexOutOfBoundsException) {
                    ""
                }
            } else {
                ""
            }
            // Falls back to the derived username when there is no display name.
            val fullName = account?.displayName ?: username
            val avatarUrl = account?.photoUrl?.toString()
            val token = account?.idToken
            val message = "GOOGLE LOGIN"
            cv.a_2.b.a(message)
            // Gender is fixed at Gender.Secret, a null id token becomes the string "null", and the
            // account id is prefixed with gg-.
            return SnsLoginRequestModel(
                username,
                fullName,
                emailAddress!!,
                avatarUrl,
                Gender.Secret,
                token.toString(),
                "gg-" + account?.id,
                LoginType.LOGIN_FROM_GOOGLE
            )
        }
        return null
    }

    /**
     * onProfileFetched is called by FacebookProfileCallback before the profile fields are parsed.
     */
    interface LoginListener {
        fun onLoginSuccess(model: SnsLoginRequestModel)
        fun onLoginError(message: String)
        fun onProfileFetched()
    }
}
