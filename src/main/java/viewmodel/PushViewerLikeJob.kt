/*
 * Sends one viewer like for the stream id and forwards each Result to the LiveData scope; an
 * upstream exception is logged and ends the flow.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch

internal class PushViewerLikeJob(
    private val viewModel: StreamViewModel,
    private val streamId: String,
) {

    suspend fun run(liveData: LiveDataScope<Result<*>>) {
        viewModel.streamRepository
            .pushViewerLike(streamId)
            .catch { PushViewerLikeErrorHandler.handle(it) }
            .collect(PushViewerLikeCollector(liveData))
    }

}
