/*
 * A resend disables the tapped button before asking, so further taps send nothing while it stays
 * disabled. A check disables Next and runs verifySmsOtpJob with the trimmed code and the screen's
 * current token, and ResultHandler receives the outcome.
 */
package app.smsotp

import android.view.View
import androidx.lifecycle.liveData
import app.result.Result
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity

/** The SMS code screen's buttons: action 0 sends a new code, any other checks the code entered. */
class SmsOtpClickListener(private val activity: SmsOtpVerificationActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) {
            view.isEnabled = false
            activity.requestOtp()
            return
        }
        val code = activity.binding.edtSmsOtp.text.toString().trim()
        activity.binding.btnNext.isEnabled = false
        liveData<Result<*>> { verifySmsOtpJob(activity.viewModel, activity.otpToken, code) }
            .observe(activity, ResultHandler(activity, code))
    }
}
