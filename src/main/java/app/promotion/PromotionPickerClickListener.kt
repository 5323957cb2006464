package app.promotion

import android.view.View
import app.ui.binding.AccountBalanceBinding
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity

/**
 * Opens the picker of the promotion's value: kind 0 the free-trial days, kind 1 the first-month
 * discount percentage, each with the current pick selected.
 */
class PromotionPickerClickListener(
    private val activity: SubscriptionPromotionCreationActivity,
    private val binding: AccountBalanceBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val (items, selected, listener) = if (kind == 0) {
            Triple(activity.trialDurations, activity.trialIndex, TrialDurationSelectionListener(activity, binding))
        } else {
            Triple(activity.discountPercentages, activity.discountIndex, DiscountPercentageSelectionListener(activity, binding))
        }
        BottomSheetSpinner.newInstance(activity.getString(R.string.talent_select_title), items.map { it.title }, selected, listener)
            .show(activity.supportFragmentManager)
    }
}
