package redpacket

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.logging3.Logger2
import kotlin.coroutines.Continuation

/** Grabs red packet [giftPackageId] of stream [seqId] and emits each result into the scope it runs in. */
class GrabRedPacketJob(
    private val viewModel: RedPacketDialogViewModel,
    private val giftPackageId: Int,
    private val seqId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LiveDataScope<Result<*>>) -> Unit {
    override suspend fun invoke(liveDataScope: LiveDataScope<Result<*>>) {
        // Upstream errors are logged and swallowed, so a failed grab emits no result at all
        // instead of an error.
        viewModel.giftRepository.grabRedPackage(giftPackageId, seqId)
            .catch { Logger2.log(it) }
            .collect { results ->
                liveDataScope.emit(results)
            }
    }
}
