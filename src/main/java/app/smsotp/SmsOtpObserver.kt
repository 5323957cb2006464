package app.smsotp

import androidx.lifecycle.Observer
import app.result.Result
import com.knockknock.live.R
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity
import sg.galreno.lib.streaming.model.VerificationOtpResponse
import sg.galreno.lib.streaming.model.VideoLogin

/**
 * Results on the SMS code screen: action 0 is a new code's token, which replaces the one the
 * screen holds; any other action is the background video.
 */
class SmsOtpObserver(private val activity: SmsOtpVerificationActivity, private val action: Int) : Observer<Result<*>> {
    override fun onChanged(result: Result<*>) {
        if (action == 0) {
            when (result) {
                is Result.Success -> activity.otpToken = (result.data as VerificationOtpResponse).otpToken
                is Result.GenericError -> activity.showError(result.message)
                Result.Idle -> activity.showError(activity.getString(R.string.bls_no_network_connection_message))
                else -> {}
            }
        } else when (result) {
            is Result.Success -> activity.playVideoUrl((result.data as VideoLogin).videoUrl)
            is Result.GenericError, Result.Idle -> activity.playVideoUrl(null)
            else -> {}
        }
    }
}
