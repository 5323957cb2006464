package app.subscription.ui

import sg.galreno.klive.screen.subscription.monthly.SubscriptionMonthlyActivity
import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner

/** The price picked in the sheet: remembered and shown on the price field. */
class SubscriptionPeriodListener(private val activity: SubscriptionMonthlyActivity) : BottomSheetIconOptionSpinner.OnOptionSelectedListener {
    override fun onOptionSelected(position: Int) {
        activity.priceOptionIcons = position
        activity.findViewById<android.widget.TextView>(com.knockknock.live.R.id.tvSubscriptionPrice).text =
            activity.priceOptions.getOrNull(position)?.title.orEmpty()
    }
}
