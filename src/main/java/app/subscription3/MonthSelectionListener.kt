/*
 * Handles a month picked in the bundle creation bottom sheet: a new index is stored on the
 * activity, its label is shown and the summary is refreshed.
 */
package app.subscription3

import app.ui.binding.SubscriptionBundleCreationBinding
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity

class MonthSelectionListener(
  private val activity: SubscriptionBundleCreationActivity,
  private val binding: SubscriptionBundleCreationBinding
) : BottomSheetSpinner.OnItemSelectedListener {
  override fun onItemSelected(n: Int) {
    if (activity.selectedMonthIndex != n) {
      activity.selectedMonthIndex = n
      // An index outside monthOptions passes null into the format string instead of throwing.
      binding.monthText.text = String.format(activity.getString(R.string.subscription_bundle_month), activity.monthOptions.getOrNull(n))
      activity.refreshSummary()
    }
  }
}
