/*
 * Requests the IVS bitrate through the repository and turns a successful response into a Kbps
 * value for the collector. A success emits exactly one value: the parsed bitrate, or null when it
 * is missing or cannot be read. Results that are not successes emit nothing.
 */
package viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.Logger
import app.result.Result
import sg.galreno.lib.streaming.model.IvsBitrateData
import sg.galreno.lib.streaming.model.IvsBitrateRequest
import sg.galreno.lib.streaming.model.IvsBitrateResponse

/**
 * 결과
 * - 결과가 있는 경우: 현재 송출되는 비트레이트 정보를 Kbps 단위로 반환
 * - 결과가 없는 경우: null
 */
suspend fun StreamViewModel.checkIvsBitrate(path: String, body: String, collector: FlowCollector<Int?>) {
    streamRepository.getIvsBitrate(path, IvsBitrateRequest(body))
            .catch {
                // Only logs, so an upstream failure reaches the collector as no emission at all.
                Logger.error(it)
            }.collect { it ->
                if (it is Result.Success<*>) {
                    // A failed cast or malformed JSON falls to the catch below, which emits null.
                    try {
                        val bodyStr = (it.data as IvsBitrateResponse).body
                        val ivsBitrateData = gson.fromJson(bodyStr, IvsBitrateData::class.java)
                        // apply returns the non-null receiver, so the elvis branch runs only when
                        // the data or its bitrate is null.
                        ivsBitrateData?.bitrate?.apply {
                            // Integer division truncates, e.g. 2499999 emits 2499.
                            collector.emit(this.toDouble().toInt() / 1000)
                        } ?: collector.emit(null)
                    } catch (e: Exception) {
                        Logger.error(e)
                        collector.emit(null)
                    }
                }
            }
}
