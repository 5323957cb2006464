/*
 * Shows each collected message as a toast only while the activity is resumed. Otherwise the
 * message goes back into the activity's messages channel, so it is retried later.
 */
package app.viewer2

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.screen.BaseStreamingActivity
import toast.ToastUtils

class MemoryToastCollector(private val activity: BaseStreamingActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val message = value
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            ToastUtils.showToast(activity, message)
        } else {
            // Not visible yet: wait and queue the message again
            delay(1000L)
            activity.messages.send(message)
        }
    }
}
