/*
 * Unsubscribes from the shown user inside a liveData builder, which runs once the activity
 * observes it, and passes each result to a ProfileObserver.
 */
package app.profile

import androidx.lifecycle.liveData
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileLoadLambda(private val activity: ProfileActivity) : () -> Unit {

	override fun invoke() {
		val viewModel = activity.profileViewModel
		liveData<app.result.Result<Boolean>> { viewModel.unsubscribe(this, activity.userId) }
				.observe(activity, ProfileObserver(activity, 8))
	}
}
