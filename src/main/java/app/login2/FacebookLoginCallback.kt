/*
 * Handles the result of a Facebook login. On success it asks the Graph API for the user's profile,
 * and FacebookProfileCallback receives the response; on error it reports to the shared
 * SnsLoginManager listener.
 */
package app.login2

import android.os.Bundle
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginResult

class FacebookLoginCallback : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        val accessToken = loginResult.accessToken

        val parameters = Bundle().apply {
            // FacebookProfileCallback reads exactly these four keys.
            putString("fields", "id,name,email,gender")
        }

        GraphRequest(
            accessToken, "/me", parameters, HttpMethod.GET,
            FacebookProfileCallback(accessToken)
        ).executeAsync()
    }

    override fun onCancel() {
        // do nothing
    }

    override fun onError(exception: FacebookException) {
        // Uses a fixed message when the exception carries none.
        SnsLoginManager.listener?.onLoginError(exception.message ?: "Oops! fail to login with your Facebook account")
        cv.a_2.b(exception)
    }


}
