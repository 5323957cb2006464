/*
 * Builds one edit request from the optional picture, text, broadcast id and both id lists, then
 * passes each result of the repository's edit flow on to the LiveData.
 */
package broadcast.editor

import androidx.lifecycle.LiveDataScope
import app.result.Result
import java.io.File
import kotlinx.coroutines.flow.catch
import logging.Logger
import sg.galreno.lib.streaming.model.BroadcastEditRequestModel

suspend fun editBroadcastContinuation(
    collector: LiveDataScope<Result<*>>,
    file: File?,
    description: String,
    broadcastId: Int,
    userIds: List<Int>,
    memberIds: List<Int>,
    viewModel: BroadcastEditorViewModel
) {

    val request =
        BroadcastEditRequestModel(file, description, broadcastId, userIds, memberIds).build()

    // Errors thrown upstream are only logged, so the LiveData receives nothing more rather than a
    // failure.
    viewModel.appLayerRepository.editBroadcast(request)
        .catch { Logger.logError(it) }
        .collect {
            collector.emit(it)
        }
}
