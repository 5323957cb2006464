/*
 * Counts low-network emissions in a shared IntRef and shows a toast on each tenth one.
 */
package sg.galreno.lib.streaming.screen

import com.knockknock.live.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.util.showToast

class NetworkLowToastCollector(
    private val counter: Ref.IntRef,
    private val activity: BeDrabeVanActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored, so true and false both count; for example, emissions 10,
        // 20 and 30 each show the toast.
        counter.element++
        // Warn only on every tenth low-network event
        if (counter.element % 10 == 0) {
            val message = activity.getString(R.string.bls_message_network_low)
            activity.showToast(message)
        }
    }
}
