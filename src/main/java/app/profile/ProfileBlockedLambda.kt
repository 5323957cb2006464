/*
 * Shows the not-following state at once, then in the view model scope unfollows the user and,
 * after that call returns, reloads the profile.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileBlockedLambda(private val activity: ProfileActivity, private val position: Int) : () -> Unit {

	override fun invoke() {
		activity.setFollowingState(false)
		val viewModel = activity.profileViewModel
		viewModel.viewModelScope.launch { UnfollowUserAction(viewModel, position).invoke(); activity.loadProfile() }
	}
}
