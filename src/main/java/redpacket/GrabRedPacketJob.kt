package redpacket

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.logging3.Logger2

class GrabRedPacketJob {
    suspend fun run(
        liveDataScope: LiveDataScope<Result<*>>,
        viewModel: RedPacketDialogViewModel,
        giftPackageId: Int,
        seqId: Int,
    ) {
        // Upstream errors are logged and swallowed, so a failed grab emits no result at all
        // instead of an error.
        viewModel.giftRepository.grabRedPackage(giftPackageId, seqId)
            .catch { Logger2.log(it) }
            .collect { results ->
                liveDataScope.emit(results)
            }
    }
}
