/*
 * Callback that opens the camera screen through a new NavigatorImpl, using the held activity.
 */
package sg.galreno.lib.streaming.screen

import app.navigation.NavigatorImpl

class ActivityLaunchAction(
    private val activity: BeDrabeVanActivity
): Function0<Unit> {
    override fun invoke() {
        NavigatorImpl().openCamera(activity)

    }
}
