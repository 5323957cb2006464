/*
 * Suspend function object that puts the PK view into an initializing state and sets the PK config
 * to 120 seconds and status 28. It then keeps sending RTM sync and Initialising state updates,
 * each with a connecting toast.
 */
package app.viewer2

import app.util.showToast
import com.knockknock.live.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class StartSyncingRunner(private val host: BeDrabeVanActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = host.run {
        binding.welleTro.resetPk()
        binding.welleTro.showInitializingStatus()
        binding.welleTro.hideTimerViews()
        // 120000 ms converts to 120 seconds, and both assignments are skipped when pkConfig is
        // null.
        streamViewModel.pkConfig?.duration = TimeUnit.SECONDS.convert(120000L, TimeUnit.MILLISECONDS).toInt()
        streamViewModel.pkConfig?.pkStatus = 28
        // Repeats the sync request every five seconds until the coroutine is cancelled
        while (true) {
            streamViewModel.sendRtmPkSyncing()
            streamViewModel.updatePkStateToServer(PkStreamInfo.StreamPkState.Initialising)
            showToast(getString(R.string.connecting_msg))
            delay(5000)
        }
    }
}
