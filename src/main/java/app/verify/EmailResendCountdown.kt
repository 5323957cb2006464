package app.verify

import androidx.core.content.ContextCompat
import com.knockknock.live.R
import kotlinx.coroutines.delay
import sg.galreno.klive.screen.verify.VerifyAccountActivity
import app.login2.enable

class EmailResendCountdown(
    private val activity: VerifyAccountActivity,
) {

    /**
     * Touches views, so it must run on the main thread.
     */
    suspend fun run() {
        val startTime = System.currentTimeMillis()
        while (true) {
            // Uses wall-clock elapsed time, so delay drift doesn't stretch the countdown. For
            // example, 12.7s elapsed gives 60 - 12 = 48.
            val timeLeft = ((System.currentTimeMillis() - startTime).div(1000F)).toInt().let { 60 - it }
            if (timeLeft <= 0) {
                activity.binding.emailOtpButton.enable()
                activity.binding.emailOtpButton.setTextColor(ContextCompat.getColor(activity, R.color.blsColorBlack))
                activity.binding.emailOtpButton.text = activity.getString(R.string.bls_telvotra_resend_otp)
                break
            }
            activity.binding.emailOtpButton.text = activity.getString(R.string.bls_telvotra_resend_otp_with_number, timeLeft)
            delay(1000L)
        }
    }
}
