/*
 * Recolors the amount field after each edit on the balance screen, then asks the activity to
 * revalidate input; the two earlier callbacks do nothing.
 */
package analytics.balance

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.knockknock.live.R
import androidx.core.content.ContextCompat
import sg.galreno.klive.screen.analytics.balance.AccountBalanceActivity

class BalanceTextWatcher(private val activity: AccountBalanceActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Null or empty text gets the dim color and anything else gets the regular text color;
        // binding must be set by now or the !! throws.
        if (editable.isNullOrEmpty()) {
            (activity.binding!!.etAmount as TextView).setTextColor(ContextCompat.getColor(activity, R.color.colorDimGray))
        } else {
            (activity.binding!!.etAmount as TextView).setTextColor(ContextCompat.getColor(activity, R.color.colorProximaText))
        }

        activity.validateInput()
    }
}
