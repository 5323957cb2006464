/*
 * Copies the price field into the activity's price on each text change and flags a price of 0 or
 * less while fourthButton is checked.
 */
package app.postscreen.listeners

import android.text.Editable
import android.text.TextWatcher
import com.knockknock.live.R
import sg.galreno.klive.screen.postscreen.creatorOptions.PostCreatorOptionsActivity

class PriceTextWatcher(private val activity: PostCreatorOptionsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // If reading or converting the value throws, the price falls back to 0.
        activity.price =
            try {
                activity.binding.edtPriceFee.numericValue.toInt()
            } catch (ex: Exception) {
                0
            }

        // Example: empty or unparsable text gives a price of 0, which shows the error only while
        // fourthButton is checked; otherwise any error is cleared.
        if (activity.price <= 0 && activity.binding.fourthButton.isChecked) {
            activity.binding.edtPriceFee.error =
                activity.getString(R.string.error_creator_amount_zero)
        } else {
            activity.binding.edtPriceFee.error = null
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
