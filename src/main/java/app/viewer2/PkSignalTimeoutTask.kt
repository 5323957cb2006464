/*
 * Waits up to 35 seconds for the first value on the activity's pkLoadingState channel and reacts
 * to it. The watcher collects that channel inside the timeout block. On the first value, the
 * handler may start the rendering job, starts the countdown if PK is active, and then cancels the
 * timeout block so collecting stops. If the wait times out, PK mode is turned off, and every path
 * ends by sending false to the same channel.
 */
package app.viewer2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import viewmodel.SendPkRenderingJob

class PkSignalTimeoutTask(
    private val activity: BeDrabeVanActivity
) {
    suspend fun run() {
        try {
            // 35000 ms equals the ten 3500 ms waits of PkSignalCheckLoop, which sends true here
            // once the rival's channel is joined.
            withTimeout(35000L) {
                PkSignalWatcher(activity).run(this)
            }
        } catch (e: TimeoutCancellationException) {
            cv.a_2.b(e)
            activity.setPkMode(false)
        } catch (e: Exception) {
            cv.a_2.b(e)
        } finally {
            // The loading state is reset however the check ends.
            activity.pkLoadingState.send(false)
        }
    }

    private class PkSignalWatcher(
        private val activity: BeDrabeVanActivity
    ) {
        suspend fun run(scope: CoroutineScope) {
            activity.pkLoadingState.receiveAsFlow().collect(PkLoadingStateCollector(PkSignalStateHandler(activity, scope)))
        }

        private class PkSignalStateHandler(
            private val activity: BeDrabeVanActivity,
            private val scope: CoroutineScope
        ) : FlowCollector<Boolean> {
            /**
             * The value itself is never read, so true and false both end the wait.
             */
            override suspend fun emit(value: Boolean) {
                val vm = activity.streamViewModel
                if (vm.currentUser != null && vm.pkConfig != null) {
                    vm.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                        SendPkRenderingJob(vm).invoke(this)
                    }
                }
                // The rival's video shows: the handshake (the running StartSyncingRunner) gives way to the set-up countdown.
                if (activity.isPkActive()) {
                    activity.startPkCountdown()
                }
                scope.cancel()
            }
        }
    }
}
