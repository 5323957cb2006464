/*
 * Emits the current stream's outgoing bitrate to a flow collector. IVS streams delegate to
 * ivsBitrateCoroutine. Other streams query Woza statistics by slug and emit null when there is no
 * slug or a result fails.
 */
package viewmodel

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import sg.galreno.lib.streaming.model.WozaStatisticsModel

internal suspend fun StreamViewModel.networkStatisticCoroutine(
    emitter: FlowCollector<Int?>,
    streamSlug: String
) {
    currentStream.let { currentStream ->
        if (currentStream != null && currentStream.isIvs()) {
            flow<Int> {
                ivsBitrateCoroutine(currentStream.ivsChannelArn ?: "", streamSlug)
            }.collect {
                emitter.emit(it)
            }
        } else {
            val streamId = currentStream?.slug
            // With no current stream or an empty slug, a single null is emitted and nothing is
            // queried.
            if (streamId.isNullOrEmpty()) {
                emitter.emit(null)
                return@let
            }
            streamRepository.getWozaStatistic(streamId).collect {
                if (it is Result.Success<out Any>) {
                    val statisticsModel = it.data as WozaStatisticsModel
                    // Integer division truncates, so a bytesOutRate of 2500 emits 2.
                    emitter.emit(statisticsModel.bytesOutRate / 1000)
                } else {
                    emitter.emit(null)
                }
            }
        }
    }
}
