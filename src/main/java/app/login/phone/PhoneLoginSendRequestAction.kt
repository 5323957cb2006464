/*
 * Starts phone verification by building a request from the selected country's ISO code, its
 * dialing code without the plus sign and the entered phone number. It then runs
 * VerifyPhoneNumberAction in a liveData builder and feeds its results to a ResultHandler that
 * forwards OTP tokens to PhoneLoginOtpHandler.
 */
package app.login.phone

import androidx.lifecycle.liveData
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest

class PhoneLoginSendRequestAction(private val activity: PhoneLoginActivity) : () -> Unit {
    override fun invoke() {
        val otpHandler = PhoneLoginOtpHandler(activity)
        val request = PhoneVerificationRequest(
            activity.selectedCountry.isoCode,
            activity.selectedCountry.dialingCodeWithoutPlusSign,
            activity.phoneNumber
        )
        // Because the activity is the lifecycle owner, the builder block runs only while the
        // activity has an active observer.
        liveData(block = VerifyPhoneNumberAction(activity.viewModel, request))
            .observe(activity, ResultHandler(activity, otpHandler))
    }
}
