/*
 * When invoked, runs the given callback, or stops the live stream with the stored reason if no
 * callback was given.
 */
package app.viewer2

import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class NullableRetryAction(
    private val callback: (() -> Unit)?,
    private val activity: BeDrabeVanActivity,
    private val reason: String
) : () -> Unit {
    override fun invoke() {
        if (callback == null) {
            activity.stopLive(reason)
        } else {
            callback.invoke()
        }
    }
}
