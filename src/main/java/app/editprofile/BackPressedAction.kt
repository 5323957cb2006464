/*
 * A no-argument callback that, whenever invoked, runs the activity's back-press handling.
 */
package app.editprofile

import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity

class BackPressedAction(private val activity: EditProfileActivity) :
    Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }


}
