/*
 * Requests a broadcast's info by its id and passes each repository result on to the LiveData;
 * upstream errors are only logged and end the stream.
 */
package broadcast.editor

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import logging.Logger
import sg.galreno.lib.streaming.model.BroadcastIdRequest

suspend fun getBroadcastContinuation(
    collector: LiveDataScope<Result<*>>,
    viewModel: BroadcastEditorViewModel,
    broadcastId: Int
) {
    val request = BroadcastIdRequest(broadcastId)
    viewModel.appLayerRepository.getBroadcastInfo(request).catch { Logger.logError(it) }.collect {
        collector.emit(it)
    }
}
