/*
 * Forwards each status message string from a flow to the view model's updateStatus, passed as the
 * named message argument.
 */
package sg.galreno.lib.streaming.screen

import kotlinx.coroutines.flow.FlowCollector

class StatusMessageCollector(
    private val activity: BeDrabeVanActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.streamViewModel.updateStatus(activity, message = value)
    }
}
