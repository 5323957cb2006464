/*
 * Lambda that asks the view model to refresh the activity's profile.
 */
package app.profile

import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileRefreshLambda(private val activity: ProfileActivity) : () -> Unit {

	override fun invoke() {
		activity.profileViewModel.refreshProfile(activity)
	}
}
