package app.login

import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode

class OnOtpTokenReceived(private val activity: LoginActivity) : (String) -> Unit {
    override fun invoke(otpToken:String) {
        val input = activity.getPhoneInput()
        activity.getLoginViewModel().navigator.openPhoneLoginScreen(activity, activity.selectedCountry!!, input, otpToken, PhoneLoginMode.MODE_NEW)
    }
}
