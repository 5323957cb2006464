/*
 * Receives the Apple login helper's outcome for LoginActivity: success hands the SNS request model
 * to loginWithSns, and failure shows an error toast.
 */
package app.login

import com.knockknock.live.R

import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

import app.login2.AppleLoginHelper
import util.showErrorToast

class LoginSnsErrorCallback(private val activity: LoginActivity) : AppleLoginHelper.LoginCallback {
    override fun onFailure(e: Exception) {
        cv.a_2.a("exception $e")
        // Falls back to the general error string when the exception has no message.
        activity.showErrorToast(e.message ?: activity.getString(R.string.bls_message_error_general))
    }

    override fun onSuccess(snsLoginModel: SnsLoginRequestModel) =
        activity.loginWithSns(snsLoginModel)
}
