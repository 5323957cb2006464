package app.login2

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.OAuthCredential

/**
 * Hands a successful Firebase sign-in result to loginHelper.notifyAppleLogin together with
 * callback.
 */
internal class AppleSignInSuccessListener(private val loginHelper: AppleLoginHelper, private val callback: AppleLoginHelper.LoginCallback, private val type: Int) : v8.d_2<AuthResult> {
    override fun onSuccess(result: AuthResult) {
        when(type) {
            0 -> {
                // The token is empty when the credential is not an OAuthCredential, so
                // notifyAppleLogin still runs.
                val accessToken = if (result.k0() is OAuthCredential) (result.k0() as OAuthCredential).g1() else ""
                loginHelper.notifyAppleLogin(accessToken, result.I0(), callback)
            }
            else -> {
                val accessToken = if (result.k0() is OAuthCredential) (result.k0() as OAuthCredential).g1() else ""
                loginHelper.notifyAppleLogin(accessToken, result.I0(), callback)
            }
        }
    }
}
