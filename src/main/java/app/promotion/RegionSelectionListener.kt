/*
 * Handles a region pick: a new position is saved as regionIndex, the region title goes to
 * regionName and the activity's option-change callback runs.
 */
package app.promotion

import bottomsheet.BottomSheetSpinner
import app.ui.binding.AccountBalanceBinding
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity

class RegionSelectionListener(private val activity: SubscriptionPromotionCreationActivity, private val binding: AccountBalanceBinding) : BottomSheetSpinner.OnItemSelectedListener {
override fun onItemSelected(position: Int) {
if(activity.regionIndex != position) {
activity.regionIndex = position
// getOrNull yields null for a position past the list's end, which skips the label update and the
// callback.
activity.regions.getOrNull(position)?.let {
val item = it.title
if(item != null) {
binding.regionName.text = item
activity.onPromotionOptionChanged()
}
}
}
}
}
