/*
 * Posts a HostRunnable with code 2 onto the activity's UI thread when invoked.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostUiRefreshAction(private val activity: BeDrabeVanActivity) : () -> Unit {

    override fun invoke() {
        activity.runOnUiThread(HostRunnable(activity, 2))
    }
}
