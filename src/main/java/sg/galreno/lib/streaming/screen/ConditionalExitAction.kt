/*
 * Exit callback that ends the stream when check is true and finishes the broadcast when it is
 * false.
 */
package sg.galreno.lib.streaming.screen

class ConditionalExitAction(
    private val check: Boolean,
    private val activity: BeDrabeVanActivity
) : Function0<Unit> {
    override fun invoke() {
        if (check) {
            // With a pk config present, the stream ends only when pkStatus is 1; with no config,
            // it always ends.
            if (activity.streamViewModel.pkConfig != null) {
                val config = activity.streamViewModel.pkConfig
                if (config != null && config.pkStatus == 1) {
                    activity.endStream()
                }
            } else {
                activity.endStream()
            }

            // Runs whenever check is true, whether or not endStream was called.
            activity.pkController?.cancel()
        } else {
            activity.finishBroadcast()
        }

    }
}
