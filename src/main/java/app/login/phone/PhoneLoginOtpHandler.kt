/*
 * Passes each received OTP token to the activity's handleOtpToken, always with
 * PhoneLoginMode.MODE_NEW.
 */
package app.login.phone

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode

class PhoneLoginOtpHandler(private val activity: PhoneLoginActivity) : (String) -> Unit {
    override fun invoke(otpToken: String) {
        activity.handleOtpToken(otpToken, PhoneLoginMode.MODE_NEW)
    }
}
