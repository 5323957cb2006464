package app.login

import sg.galreno.klive.screen.loginscreen.LoginActivity

class OnLoginClick(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        val input = activity.getPhoneInput()
        activity.getLoginViewModel().goToOtp(activity, activity.selectedCountry!!, input, false, activity.isResent)
    }
}
