/*
 * Handles a pick in the bundle bottom sheet. The position indexes both the model's bundles and the
 * labels, and a bundle not yet subscribed becomes the activity's chosen bundle and the button
 * text.
 */
package app.profile

import toast.ToastUtils
import app.ui.binding.ProfileSubscriptionsBinding
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import sg.galreno.lib.streaming.model.subscription.UserSubscriptionModel

class BundleSelectListener(
        private val subscription: UserSubscriptionModel,
        private val labels: List<CharSequence>,
        private val activity: ProfileActivity,
        private val binding: ProfileSubscriptionsBinding
) : BottomSheetSpinner.OnItemSelectedListener {

	override fun onItemSelected(position: Int) {
		// An out-of-range position in either list ends the call with no change.
		val bundle = subscription.bundles.getOrNull(position) ?: return
		val item = labels.getOrNull(position) ?: return

		// An already subscribed bundle only shows a toast and keeps the earlier choice.
		if (bundle.isSubscribed) {
			ToastUtils.showToast(activity, activity.getString(R.string.subscription_already_subscribe))
			return
		}

		activity.subscriptionBundle = bundle
		binding.btnBundleSubscribe.text = item
	}
}
