/*
 * Routes taps on auto-linked text in a profile. The matched text is formatted first, then a
 * Mention opens that profile and any other mode opens it as a link.
 */
package app.profile

import app.autolink.AutoLinkHelper
import app.autolink.AutoLinkListener
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileAutoLinkListener(private val activity: ProfileActivity) : AutoLinkListener {
	override fun onAutoLinkClick(autoLinkMode: String, matchedText: String) {
		val id = AutoLinkHelper.formatMatchedText(autoLinkMode, matchedText)

		if (autoLinkMode == "Mention") {
			activity.profileViewModel
					.openProfile(activity,0, id)
		} else {
			activity.profileViewModel
					.openLink(activity, id)
		}
	}
}
