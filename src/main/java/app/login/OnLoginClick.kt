/*
 * Click handler passing the typed phone number and selected country to goToOtp.
 */
package app.login

import sg.galreno.klive.screen.loginscreen.LoginActivity

class OnLoginClick(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        val input = activity.getPhoneNumber()
        // isFromGuest fills the isResent parameter.
        activity.viewModel.goToOtp(activity, activity.selectedCountry!!, input, false, activity.isFromGuest)
    }
}
