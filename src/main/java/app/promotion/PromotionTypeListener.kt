/*
 * Records the chosen promotion type on the activity. For trial or discount it reveals that
 * option's label and field, fills the matching bottom-sheet option list, wires the field's click
 * to a picker and refreshes the form. Any other type is recorded with no view change.
 */
package app.promotion

import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import app.login2.visible
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionType

class PromotionTypeListener(private val activity: SubscriptionPromotionCreationActivity) : BottomSheetSpinner.OnItemSelectedListener {
override fun onItemSelected(position: Int) {
// A position outside promotionTypes gives null, which leaves selectedPromotionType and the form as
// they were.
val promotionType = activity.promotionTypes.getOrNull(position)
promotionType?.let {
activity.selectedPromotionType = promotionType
when(promotionType) {
SubscriptionPromotionType.TRIAL -> {
val binding = activity.binding
binding.tvTrialDurationLabel.visible()
binding.tvTrialDuration.visible()
for(index in 1..30) {
// Value 1, at list position 0, takes the singular day string; values 2 to 30 take the plural one.
val day = if (index == 1) activity.getString(R.string.day_singular) else activity.getString(R.string.day_plural)
activity.trialDurations.add(BottomSheetSpinner.BottomSheetModel("$index $day", index))
}
binding.tvTrialDuration.setOnClickListener(PromotionPickerClickListener(activity, binding, 0))
activity.refreshPromotionForm()
}
SubscriptionPromotionType.DISCOUNT -> {
val binding = activity.binding
binding.tvDiscountPercentageLabel.visible()
binding.tvDiscountPercentage.visible()
// Titles run from "1%" to "50%", and each model gets the number itself as its second argument.
for(index in 1..50) {
activity.discountPercentages.add(BottomSheetSpinner.BottomSheetModel("$index%", index))
}
binding.tvDiscountPercentage.setOnClickListener(PromotionPickerClickListener(activity, binding, 1))
activity.refreshPromotionForm()
}
else -> Unit
}
}
}
}
