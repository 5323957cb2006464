package listeners

import android.app.Activity
import app.login2.AppleLoginHelper
import com.google.android.gms.tasks.OnFailureListener

/** When the pending Apple sign-in fails, a new sign-in is started for the same callback. */
class PendingResultListener(
    private val loginHelper: AppleLoginHelper,
    private val activity: Activity,
    private val callback: AppleLoginHelper.LoginCallback
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        loginHelper.signInWithApple(activity, callback)
    }
}
