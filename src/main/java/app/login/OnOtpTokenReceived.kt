/*
 * Called with an OTP token; opens OTP login in new mode for the entered phone number and the
 * selected country, which must be non-null.
 */
package app.login

import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode

class OnOtpTokenReceived(private val activity: LoginActivity) : (String) -> Unit {
    override fun invoke(otpToken:String) {
        val input = activity.getPhoneNumber()
        activity.viewModel.navigator.openOtpLogin(activity, activity.selectedCountry!!, input, otpToken, PhoneLoginMode.MODE_NEW)
    }
}
