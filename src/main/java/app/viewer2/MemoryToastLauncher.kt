/*
 * Collects the activity's messages channel as a flow and re-emits each message through
 * MemoryMessageFlow inside transformLatest. MemoryToastCollector receives the result, and run
 * suspends for as long as collection lasts.
 */
package app.viewer2

import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import sg.galreno.lib.streaming.screen.BaseStreamingActivity

class MemoryToastLauncher(private val activity: BaseStreamingActivity) {
    suspend fun run() {
        activity.messages.receiveAsFlow().transformLatest(
            { 
                val upstream = this
                MemoryMessageFlow(upstream, it).emitMessage() 
            }
        ).collect(MemoryToastCollector(activity))
    }
}
