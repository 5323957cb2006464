/*
 * Routes media-control events to the fragment's screen controllers and does nothing while those
 * are null.
 */
package app.viewer2

import android.content.Context
import app.login2.hideKeyboard
import app.util.media.MediaControlListener

class ViewerControlsCallback(
    private val host: ViewerFragment,
    context: Context
) : MediaControlListener(context) {
    override fun onLeave() {
        val vm = host.screenControllers
        // Leaving in playback mode toggles the playback controls; otherwise the keyboard is hidden
        // through the controllers.
        if (vm != null && vm.isPlaybackMode) vm.togglePlaybackControls()
        else if (vm != null) hideKeyboard(vm)
    }

    override fun onEnterPreview() {
        val vm = host.screenControllers
        vm?.setContainerVisible(true)
    }

    override fun onExitPreview() {
        val vm = host.screenControllers
        vm?.setContainerVisible(false)
    }
}
