/*
 * Adapts SnsLoginManager events to LoginActivity: a successful login goes to loginWithSns, an
 * error message is shown as a toast, and profile-fetched events are ignored.
 */
package app.login

import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel

import app.login2.SnsLoginManager
import util.showToast

class SnsLoginCallback(private val activity: LoginActivity) : SnsLoginManager.LoginListener {
    override fun onLoginSuccess(model: SnsLoginRequestModel) = activity.loginWithSns(model)
    override fun onProfileFetched() {}
    override fun onLoginError(errorMsg: String) = activity.showToast(errorMsg)
}
