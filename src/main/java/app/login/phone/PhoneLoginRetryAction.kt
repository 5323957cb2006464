/*
 * Retries phone login by calling the activity's view model proceed with the activity and true.
 */
package app.login.phone

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity

class PhoneLoginRetryAction(private val activity: PhoneLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.proceed(activity, true)
    }
}
