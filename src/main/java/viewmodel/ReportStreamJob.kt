/*
 * Reports the stream id with the given type and forwards each Result to the LiveData scope; an
 * upstream exception is logged and ends the flow without emitting.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch

internal class ReportStreamJob(
    private val viewModel: StreamViewModel,
    private val streamId: String,
    private val type: String,
) {

    suspend fun run(liveData: LiveDataScope<Result<*>>) {
        viewModel.streamRepository
            .reportStream(streamId, type)
            .catch { ReportStreamErrorHandler.handle(it) }
            .collect(ReportStreamCollector(liveData))
    }

}
