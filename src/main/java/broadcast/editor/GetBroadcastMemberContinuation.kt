/*
 * Loads a page of broadcast members, using the view model's nextId as a paging cursor that
 * restarts at 0 when reset is true.
 */
package broadcast.editor

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import logging.Logger
import sg.galreno.lib.streaming.model.BroadcastIdRequest

suspend fun getBroadcastMemberContinuation(
    collector: LiveDataScope<Result<*>>,
    reset: Boolean,
    viewModel: BroadcastEditorViewModel,
    broadcastId: Int
) {
    if (reset) {
        viewModel.nextId = 0
    }
    val request = BroadcastIdRequest(broadcastId)
    request.nextId = viewModel.nextId

    viewModel.appLayerRepository.getBroadcastMember(request)
        .catch { Logger.logError(it) }
        .collect {
            // Only successful pages advance the cursor, so after a failure the next call asks for
            // the same page again.
            if (it is Result.Success) {
                viewModel.nextId = it.data.nextId
            }
            collector.emit(it)
        }
}
