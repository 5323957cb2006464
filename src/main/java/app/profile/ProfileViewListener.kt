/*
 * SVGA callback that hides the entrance binding's root view when the animation ends; repeat and
 * frame events do nothing.
 */
package app.profile

import app.login2.gone
import app.svga.SvgaCallback
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileViewListener(private val activity: ProfileActivity) : SvgaCallback {

	override fun onAnimEnd(profile: String?) {
		activity.entranceProfileBinding.root.gone()
	}

	override fun onAnimRepeat() {

	}

	override fun onAnimFrame(frameNumber: Int, percentage: Double) {

	}
}
