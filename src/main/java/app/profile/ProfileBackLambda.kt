/*
 * Lambda that forwards a back action to the profile activity's onBackPressed.
 */
package app.profile

import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileBackLambda(private val activity: ProfileActivity) : () -> Unit {
	override fun invoke() {
		activity.onBackPressed()
	}
}
