package app.login2

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.FederatedSignInActivity
import app.listeners.ActionListener
import sg.galreno.lib.streaming.model.Gender
import sg.galreno.lib.streaming.model.LoginType
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel
import java.util.Locale
import java.util.Objects

class AppleLoginHelper {
    /**
     * Starts the "apple.com" federated sign-in through FederatedSignInActivity. The outcome
     * reaches callback through listeners on the pending task.
     */
    fun signInWithApple(activity: Activity, callback: LoginCallback) {
        val auth = FirebaseAuth.getInstance()
        val apiAvailability = o7.b_2.d
        com.google.android.gms.common.internal.Preconditions.checkNotNull("apple.com")
        Objects.requireNonNull(auth, "null reference")
        val provider = ba.b_2("apple.com", auth, apiAvailability, null)

        // The device language is sent as the "locale" sign-in parameter.
        val locale = Locale.getDefault().language
        provider.c.putString("locale", locale)

        val firebaseAuth = FirebaseAuth.getInstance()
        val signInExtras = provider.b
        val pendingResult: com.google.android.gms.tasks.Task<AuthResult>

        // When ca.u_2.a is not positive, the task fails at once with status 17063 and no activity
        // starts.
        if (!(ca.u_2.a > 0)) {
            pendingResult = com.google.android.gms.tasks.Tasks.forException(ca.y_2.a(Status(17063, null)))
        } else {
            val taskCompletionSource = v8.e_2<AuthResult>()
            val receiverRegistration = firebaseAuth.j.b
            val registered: Boolean
            // The result receiver is registered only when none is registered yet
            if (!receiverRegistration.a) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(
                    da.g_2(receiverRegistration, activity, taskCompletionSource, firebaseAuth, null),
                    IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT")
                )
                // While this flag stays set, later calls fail at once with status 17057.
                receiverRegistration.a = true
                registered = true
            } else {
                registered = false
            }
            if (!registered) {
                pendingResult = com.google.android.gms.tasks.Tasks.forException(ca.y_2.a(Status(17057, null)))
            } else {
                val applicationContext = activity.applicationContext
                Objects.requireNonNull(applicationContext, "null reference")
                // Store the Firebase app name so the sign-in can be resumed after process death
                val editor = applicationContext.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit()
                val firebaseApp = firebaseAuth.a
                firebaseApp.a()
                editor.putString("firebaseAppName", firebaseApp.b)
                // commit() writes synchronously, so the app name is stored before the sign-in
                // activity starts.
                editor.commit()
                val intent = Intent("com.google.firebase.auth.internal.SIGN_IN")
                intent.setClass(activity, FederatedSignInActivity::class.java)
                // The package restricts the intent to this app.
                intent.setPackage(activity.packageName)
                intent.putExtras(signInExtras)
                activity.startActivity(intent)
                // This task belongs to taskCompletionSource, which is handed to the registered
                // receiver.
                pendingResult = taskCompletionSource.a
            }
        }

        val successListener = AppleSignInSuccessListener(this, callback, 1)
        @Suppress("UNCHECKED_CAST")
        val task = pendingResult as com.google.android.gms.tasks.Task<AuthResult>
        val executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD
        task.addOnSuccessListener(executor, successListener)
        // Failures, including the immediate ones above, are passed to ActionListener(callback).
        task.addOnFailureListener(executor, ActionListener(callback))
    }

    fun notifyAppleLogin(accessToken: String, user: FirebaseUser?, callback: LoginCallback) {
        // Takes the first provider entry whose a0() is "apple.com". A null user or no match
        // reports "Apple user not found".
        val firebaseUser = user?.f1()?.find { (it as ba.c_2).a0() == "apple.com" } as ba.c_2?
        if (firebaseUser != null) {
            val uid = firebaseUser.b()
            val name = TextSanitizer.sanitize(firebaseUser.K0())
            // A missing email becomes an empty string.
            val email = firebaseUser.X() ?: ""
            val deviceToken = firebaseUser.K0() ?: ""

            cv.a_2.b.a("APPLE LOGIN - $accessToken")
            val loginRequest = SnsLoginRequestModel(
                name,
                email,
                deviceToken,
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

    interface LoginCallback {
        fun onSuccess(request: SnsLoginRequestModel)
        fun onFailure(exception: Exception)
    }
}
