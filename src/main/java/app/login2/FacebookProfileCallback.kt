/*
 * Turns the Graph API /me response into an SnsLoginRequestModel and hands it to SnsLoginManager's
 * listener. The listener first gets onProfileFetched, then either onLoginSuccess or onLoginError;
 * a response error gives onLoginError only. loginInProgress is cleared only on the success path.
 */
package app.login2

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException
import org.json.JSONObject
import sg.galreno.lib.streaming.model.Gender
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

class FacebookProfileCallback(private val token: AccessToken?) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        if (response.error != null) {
            println("ERROR")

            SnsLoginManager.listener?.onLoginError(response.error.toString())
        } else {
            println("Success")
            var jsonResult: JSONObject? = null

            try {
                jsonResult = response.jsonObject
                SnsLoginManager.listener?.onProfileFetched()

                val email = if (jsonResult != null) {
                    try {
                        // A missing email key throws JSONException, which turns into the literal
                        // "no email" instead of failing the login; TextSanitizer then derives the
                        // username from that text.
                        jsonResult.getString("email") ?: ""
                    } catch (e: JSONException) {
                        "no email"
                    }

                } else ""
                // Gender is optional: when the key is absent, an empty string goes to
                // Gender.fromValue.
                val hasGender = jsonResult?.has("gender") == true
                val gender = if (hasGender) {
                    jsonResult!!.getString("gender")
                } else ""
                val id = if (jsonResult != null) {
                    // Unlike email, a missing id or name is not caught here, so it reaches the
                    // outer catch and ends in onLoginError.
                    jsonResult.getString("id") ?: ""
                } else ""
                val name = if (jsonResult != null) {
                    jsonResult.getString("name") ?: ""
                } else ""
                val username = TextSanitizer.toUserName(email)
                // Builds an 800x800 picture URL from the Facebook id; when the response body is
                // null, the id part is empty.
                val profilePic = "https://graph.facebook.com/$id/picture?type=large&height=800&width=800"
                val message = "FACEBOOK LOGIN - $jsonResult"
                cv.a_2.b.a(message)
                // When the token is null, token?.token.toString() yields the string "null" rather
                // than null.
                val requestModel = SnsLoginRequestModel(username, name, email, profilePic,
                    Gender.fromValue(gender),
                    token?.token.toString(), id, LoginType.LOGIN_FROM_FACEBOOK
                )

                SnsLoginManager.loginInProgress = false
                SnsLoginManager.listener?.onLoginSuccess(requestModel)
            } catch (e: JSONException) {
                SnsLoginManager.listener?.onLoginError(e.toString())
            }
        }
    }
}
