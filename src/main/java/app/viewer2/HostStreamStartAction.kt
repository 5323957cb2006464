/*
 * Callable action that starts the given stream on the activity, then clears isStarting once
 * startStream returns.
 */
package app.viewer2

import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostStreamStartAction(private val activity: BeDrabeVanActivity,  private val model: StreamModel) : () -> Unit {

    override fun invoke() {
        activity.startStream(model)
        activity.isStarting = false
    }
}
