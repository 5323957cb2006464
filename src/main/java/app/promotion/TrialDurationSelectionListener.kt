/*
 * Handles a trial duration pick: a changed position becomes trialIndex, the entry's title is shown
 * in tvTrialDuration and the activity is told the options changed.
 */
package app.promotion

import bottomsheet.BottomSheetSpinner
import app.ui.binding.AccountBalanceBinding
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity

class TrialDurationSelectionListener(private val activity: SubscriptionPromotionCreationActivity, private val binding: AccountBalanceBinding) : BottomSheetSpinner.OnItemSelectedListener {
override fun onItemSelected(position: Int) {
if(activity.trialIndex != position) {
activity.trialIndex = position
activity.trialDurations.getOrNull(position)?.let {
val item = it.title
// When PromotionTypeListener filled an empty list, position 6 holds the entry built from 7 and the
// plural day string.
if(item != null) {
binding.tvTrialDuration.text = item
activity.onPromotionOptionChanged()
}
}
}
}
}
