/*
 * Listener for a dialog action that stops the activity's stream when the action fires.
 */
package app.viewer2

import app.chat2.ObsInfoDialog
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostStopListener(private val activity: BeDrabeVanActivity) : ObsInfoDialog.OnActionListener {

    override fun onAction() {
        activity.stopStream()
    }
}
