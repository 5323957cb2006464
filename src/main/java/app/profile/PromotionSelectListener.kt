/*
 * Handles a pick in the promotion bottom sheet in the same way as the bundle picker. The position
 * indexes both promotions and labels, and an unsubscribed pick becomes the activity's chosen
 * promotion and the button text.
 */
package app.profile

import toast.ToastUtils
import app.ui.binding.ProfileSubscriptionsBinding
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import sg.galreno.lib.streaming.model.subscription.UserSubscriptionModel

class PromotionSelectListener(
        private val subscription: UserSubscriptionModel,
        private val labels: List<CharSequence>,
        private val activity: ProfileActivity,
        private val binding: ProfileSubscriptionsBinding
) : BottomSheetSpinner.OnItemSelectedListener {

	override fun onItemSelected(position: Int) {
		// An out-of-range position in either list ends the call with no change.
		val promotion = subscription.promotions.getOrNull(position) ?: return
		val item = labels.getOrNull(position) ?: return

		// An already subscribed promotion only shows a toast and keeps the earlier choice.
		if (promotion.isSubscribed) {
			ToastUtils.showToast(activity, activity.getString(R.string.subscription_already_subscribe))
			return
		}

		activity.subscriptionPromotion = promotion
		binding.btnPromotionSubscribe.text = item
	}
}
