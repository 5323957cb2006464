/*
 * On confirm, runs SubscribeAction inside a liveData builder with the user id and the chosen
 * bundle and promotion ids, either of which may be null. Results go to a ProfileObserver.
 */
package app.profile

import androidx.lifecycle.liveData
import app.dialog3.SubscribeConfirmationDialog
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class SubscriptionActionCallback(private val activity: ProfileActivity) : SubscribeConfirmationDialog.ConfirmListener {

	override fun onConfirm() {
		val viewModel = activity.profileViewModel
		liveData<app.result.Result<*>> { SubscribeAction(
				viewModel,
				activity.userId,
				activity.subscriptionBundle?.id,
				activity.subscriptionPromotion?.id
		).invoke(this) }.observe(activity, ProfileObserver(activity, 7))
	}
}
