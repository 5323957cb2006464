/*
 * Opens the fragment's user profile with a winner's id, name and image, passing an empty last
 * argument.
 */
package app.viewer2

import sg.galreno.lib.streaming.model.minigame.UserWinModel

class ProfileItemFunction(private val receiver: ViewerFragment) : (UserWinModel) -> Unit {

    override fun invoke(arg: UserWinModel) {
        receiver.showUserProfile(arg.userId, arg.userName!!, arg.image, "")
    }
}
