package app.smsotp

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity

/**
 * Enables the verify button from the text length on every edit; the other two callbacks do
 * nothing.
 */
class OtpTextWatcher(val activity: SmsOtpVerificationActivity): TextWatcher
{
    override fun afterTextChanged(s: Editable?)
    {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
    {

    }

    // A null text counts as length 0, and any length of six or more enables the button.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    {
        // The verify button is only usable once a full 6-digit code is entered
        (activity.binding.btnNext as TextView).isEnabled = s?.length ?: 0 >= 6
    }

}
