/*
 * Handles a percent picked in the bundle creation bottom sheet; picking the current index again
 * does nothing, so the summary is refreshed only on a real change.
 */
package app.subscription3

import android.annotation.SuppressLint
import app.ui.binding.SubscriptionBundleCreationBinding
import bottomsheet.BottomSheetSpinner
import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity

class PercentSelectionListener(
  private val activity: SubscriptionBundleCreationActivity,
  private val binding: SubscriptionBundleCreationBinding
) : BottomSheetSpinner.OnItemSelectedListener {
  @SuppressLint("SetTextI18n")
  override fun onItemSelected(n: Int) {
    if (activity.selectedPercentIndex != n) {
      activity.selectedPercentIndex = n

      // With percentOptions [10, 20], index 1 shows "20%"; for an index out of range, getOrNull
      // yields null instead of throwing.
      binding.percentText.text = "${activity.percentOptions.getOrNull(n)}%"
      activity.refreshSummary()
    }
  }

}
