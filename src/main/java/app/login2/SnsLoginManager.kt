package app.login2

import android.content.Intent
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

object SnsLoginManager {
    var loginInProgress: Boolean = false

    var listener: LoginListener? = null

    var googleSignInClient: com.google.android.gms.auth.api.signin.a_2? = null

    var callbackManager: CallbackManager? = null

    fun parseGoogleLoginResult(intent: Intent?): SnsLoginRequestModel? {
        val data = if (intent == null) {
            k7.b_2(null, Status.h)
        } else {
            val status = intent.getParcelableExtra<Status>("googleSignInStatus")
            val signedInAccount = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            if (signedInAccount == null) {
                k7.b_2(null, status ?: Status.h)
            } else {
                k7.b_2(signedInAccount, Status.f)
            }
        }
        if (data.a.e1()) {
            val account = data.b
            val emailAddress = account?.d
            val username = if (emailAddress != null && !emailAddress.isBlank()) {
                try {
                    emailAddress.substring(0, emailAddress.indexOf('@'))
                } catch (exception: StringIndexOutOfBoundsException) {
                    ""
                }
            } else {
                ""
            }
            // Full name falls back to the username when the account has none.
            val fullName = account?.e ?: username
            val avatarUrl = account?.f?.toString()
            val token = account?.c
            val message = "GOOGLE LOGIN"
            cv.a_2.b.a(message)
            return SnsLoginRequestModel(
                username,
                fullName,
                emailAddress!!,
                avatarUrl,
                null,
                token.toString(),
                "gg-" + account?.b,
                LoginType.LOGIN_FROM_GOOGLE
            )
        }
        // Null whenever the check above fails, so callers must handle no result.
        return null
    }

    interface LoginListener {
        fun onLoginSuccess(model: SnsLoginRequestModel)
        fun onLoginError(message: String)
        /**
         * In the Facebook flow this fires before the profile fields are read.
         */
        fun onProfileFetched()
    }
}
