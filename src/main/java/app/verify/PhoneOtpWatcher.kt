/*
 * Keeps the phone send-OTP button in step with its input field: on each text change the button is
 * enabled only if the field has content and no phone countdown is active, and the text color
 * follows the same rule.
 */
package app.verify

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.knockknock.live.R
import app.ui.binding.VerifyAccountBinding
import sg.galreno.klive.screen.verify.VerifyAccountActivity
import text.hasContent

class PhoneOtpWatcher(
    private val binding: VerifyAccountBinding,
    private val activity: VerifyAccountActivity,
) : TextWatcher {

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // A null phoneCountdown counts as inactive, so before any countdown has started, non-empty
        // text alone enables the button.
        binding.btnSendOtpPhone.isEnabled = if (sequence.hasContent()) !activity.phoneCountdown.run { this != null && isActive } else false
        binding.btnSendOtpPhone.setTextColor(
            ContextCompat.getColor(
                activity,
                if (sequence.hasContent()) {
                    // With text present, an active countdown still gives the dimmed color,
                    // matching the disabled state set above.
                    if (activity.phoneCountdown?.isActive == true) R.color.blsColorBlack50
                    else R.color.blsColorBlack
                } else R.color.blsColorBlack50
            )
        )
    }

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
