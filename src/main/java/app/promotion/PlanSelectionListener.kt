/*
 * Handles a plan pick from the bottom sheet by storing the index, writing the plan's title into
 * planName and notifying the activity.
 */
package app.promotion

import bottomsheet.BottomSheetSpinner
import app.ui.binding.AccountBalanceBinding
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity

class PlanSelectionListener(private val activity: SubscriptionPromotionCreationActivity, private val binding: AccountBalanceBinding) : BottomSheetSpinner.OnItemSelectedListener {
override fun onItemSelected(position: Int) {
if(activity.planIndex != position) {
// The index is stored before the lookup, so an out-of-range position or an untitled plan still
// moves the index without any notification.
activity.planIndex = position
activity.plans.getOrNull(position)?.let {
val item = it.title
if(item != null) {
binding.planName.text = item
activity.onPromotionOptionChanged()
}
}
}
}
}
