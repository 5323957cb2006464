/*
 * Counts the resend button down from 60 seconds, relabelling it about once a second. It enables
 * the button with the plain resend text when time runs out or the activity sets errorShown, which
 * is cleared on entry.
 */
package app.smsotp

import android.widget.TextView

import com.knockknock.live.R

import kotlinx.coroutines.delay

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity

suspend fun resendCountDownJob(activity: SmsOtpVerificationActivity)
{
    activity.errorShown = false
    val begin = System.currentTimeMillis()

    while (true)
    {
        if(activity.errorShown)
        {
            (activity.binding.btnResend as TextView).isEnabled = true
            (activity.binding.btnResend as TextView).text = activity.getString(R.string.resend)
            break
        }
        val now = System.currentTimeMillis()
        val delta = (now - begin) / 1000f
        // Uses wall-clock elapsed time, so 12.7 s elapsed shows 60 - 12 = 48 even if delays drift.
        val s = 60 - delta.toInt()

        if(s > 0)
        {
            (activity.binding.btnResend as TextView).text = activity.getString(R.string.resend_in_count_down,s)
        }
        else
        {
            (activity.binding.btnResend as TextView).isEnabled = true
            (activity.binding.btnResend as TextView).text = activity.getString(R.string.resend)
            break
        }
        delay(1000)
    }
}
