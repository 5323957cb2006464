/*
 * Watches the phone code field and gates the phone verify button on it: on every change the button
 * is enabled, and drawn in full black, only when the typed text and the activity's stored phone
 * OTP token both have content.
 */
package app.verify

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.knockknock.live.R
import app.ui.binding.VerifyAccountBinding
import sg.galreno.klive.screen.verify.VerifyAccountActivity
import text.hasContent

class SecondaryFieldWatcher(
    private val binding: VerifyAccountBinding,
    private val activity: VerifyAccountActivity,
) : TextWatcher {

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // Requires content both in the edited text and in activity.phoneOtpToken.
        binding.btnVerifyPhone.isEnabled = sequence.hasContent() && activity.phoneOtpToken.hasContent()
        // The color test repeats the enable test, so black always goes with an enabled button and
        // the 50 variant with a disabled one.
        binding.btnVerifyPhone.setTextColor(
            ContextCompat.getColor(
                activity,
                if (sequence.hasContent() && activity.phoneOtpToken.hasContent()) R.color.blsColorBlack else R.color.blsColorBlack50
            )
        )
    }

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
