/*
 * Runs Apple sign-in through Firebase Auth and turns the signed-in user into an SNS login request
 * for the caller. signInWithApple opens the provider's sign-in activity. On success,
 * AppleSignInSuccessListener pulls out the access token and calls back into notifyAppleLogin,
 * which builds the request and hands it to LoginCallback. Both task listeners are registered on
 * the main-thread executor.
 */
package app.login2

import android.app.Activity
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.OAuthProvider
import app.listeners.ActionListener
import sg.galreno.lib.streaming.model.Gender
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel
import java.util.Locale

class AppleLoginHelper {
    fun signInWithApple(activity: Activity, callback: LoginCallback) {
        val auth = FirebaseAuth.getInstance()
        // The locale parameter carries only the device's language code, for example "en" for an
        // English locale, not a full language tag.
        val provider = OAuthProvider.newBuilder("apple.com", auth)
            .addCustomParameter("locale", Locale.getDefault().language)
            .build()
        // Listeners are attached after the flow starts; a Play services Task still delivers its
        // result to listeners added after it completes.
        val pendingResult = auth.startActivityForSignInWithProvider(activity, provider)

        val successListener = AppleSignInSuccessListener(this, callback, 1)
        val executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD
        pendingResult.addOnSuccessListener(executor, successListener)
        // Failures are passed to ActionListener(callback).
        pendingResult.addOnFailureListener(executor, ActionListener(callback))
    }

    fun notifyAppleLogin(accessToken: String, user: FirebaseUser?, callback: LoginCallback) {
        // Takes the first provider entry whose provider id is "apple.com". A null user or no match
        // reports "Apple user not found".
        val firebaseUser = user?.providerData?.find { it.providerId == "apple.com" }
        if (firebaseUser != null) {
            val uid = firebaseUser.uid
            // Name and email fall back to an empty string when the provider entry has none.
            val name = TextSanitizer.sanitize(firebaseUser.displayName).orEmpty()
            val email = firebaseUser.email ?: ""
            val deviceToken = firebaseUser.displayName ?: ""

            cv.a_2.b.a("APPLE LOGIN - $accessToken")
            // The arguments are positional, so their order must match the SnsLoginRequestModel
            // constructor; gender is always Gender.Secret and the fourth field is always empty.
            val loginRequest = SnsLoginRequestModel(
                name,
                deviceToken,
                email,
                "",
                Gender.Secret,
                accessToken,
                uid,
                LoginType.LOGIN_FROM_APPLE
            )
            callback.onSuccess(loginRequest)
        } else {
            callback.onFailure(IllegalArgumentException("Apple user not found"))

        }
    }

    /**
     * Each notifyAppleLogin call invokes exactly one of these two methods.
     */
    interface LoginCallback {
        fun onSuccess(request: SnsLoginRequestModel)
        fun onFailure(exception: Exception)
    }
}
