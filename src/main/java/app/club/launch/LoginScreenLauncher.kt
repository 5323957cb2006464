/*
 * When invoked with no arguments, it opens the camera screen for the stored activity through a new
 * NavigatorImpl.
 */
package app.club.launch

import app.navigation.Navigator
import app.navigation.NavigatorImpl
import sg.galreno.lib.core.activity.BaseActivity

class LoginScreenLauncher(val activity: BaseActivity) : () -> Unit {

    override fun invoke() {
        Navigator.DEFAULT_VALUE
        NavigatorImpl().openCamera(activity)
    }
}
