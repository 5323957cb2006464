/*
 * Handles a discount percentage pick: it stores the index on the activity, shows the entry's title
 * in the discount field and tells the activity the options changed.
 */
package app.promotion

import bottomsheet.BottomSheetSpinner
import app.ui.binding.AccountBalanceBinding
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity

class DiscountPercentageSelectionListener(private val activity: SubscriptionPromotionCreationActivity, private val binding: AccountBalanceBinding) : BottomSheetSpinner.OnItemSelectedListener {
override fun onItemSelected(position: Int) {
// Picking the current position again returns early, so there is no redraw and no change callback.
if(activity.discountIndex != position) {
activity.discountIndex = position
activity.discountPercentages.getOrNull(position)?.let {
val item = it.title
if(item != null) {
binding.tvDiscountPercentage.text = item
activity.onPromotionOptionChanged()
}
}
}
}
}
