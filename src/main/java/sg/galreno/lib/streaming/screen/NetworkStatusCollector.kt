/*
 * Forwards each integer network status from a flow to the view model's updateStatus, passing the
 * activity along.
 */
package sg.galreno.lib.streaming.screen

import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusCollector(
    private val activity: BeDrabeVanActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.streamViewModel.updateStatus(
            activity,
            value
        )
    }
}
