/*
 * Opens the profile menu dialog anchored to the tapped view and marked as another user's profile,
 * with a ProfileMenuCallback handling its actions.
 */
package app.profile

import android.view.View
import app.menu.ProfileMenuDialog
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileMenuLambda(private val activity: ProfileActivity) : (View) -> Unit {

	override fun invoke(parent: View) {
		val listener = ProfileMenuCallback(activity)

		ProfileMenuDialog().apply {
			this.anchorView = parent
			this.listener = listener
			this.isOwnProfile = false

		}.show(activity.supportFragmentManager, "ProfileMenuDialog")
	}
}
