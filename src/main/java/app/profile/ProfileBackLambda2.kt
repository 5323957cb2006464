/*
 * Second lambda that likewise hands a back action to onBackPressed.
 */
package app.profile

import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileBackLambda2(private val activity: ProfileActivity) : () -> Unit {
	override fun invoke() {
		activity.onBackPressed()
	}
}
