/*
 * Receives the Firebase AuthResult from a successful Apple sign-in. It takes the OAuth access
 * token out of the credential and forwards it, together with the user, to
 * AppleLoginHelper.notifyAppleLogin.
 */
package app.login2

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.OAuthCredential
import com.google.android.gms.tasks.OnSuccessListener

internal class AppleSignInSuccessListener(private val loginHelper: AppleLoginHelper, private val callback: AppleLoginHelper.LoginCallback, private val type: Int) : OnSuccessListener<AuthResult> {
    override fun onSuccess(result: AuthResult) {
        when(type) {
            0 -> {
                // A credential that is not an OAuthCredential, or a null token, gives an empty
                // token instead of an error.
                val accessToken = if (result.credential is OAuthCredential) (result.credential as OAuthCredential).accessToken.orEmpty() else ""
                loginHelper.notifyAppleLogin(accessToken, result.user, callback)
            }
            else -> {
                val accessToken = if (result.credential is OAuthCredential) (result.credential as OAuthCredential).accessToken.orEmpty() else ""
                loginHelper.notifyAppleLogin(accessToken, result.user, callback)
            }
        }
    }
}
