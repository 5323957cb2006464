/*
 * Sends an un-report request for one stream, passing its id as the slug, and re-emits each result
 * into a LiveData scope; upstream errors are only logged.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result

class UnReportStreamTask(private val viewModel: StreamViewModel, private val streamId: String) {
    suspend fun invoke(liveDataScope: LiveDataScope<Result<*>>) {
        viewModel.streamRepository
            .unReportStream(
                slug = streamId
            )
            .catch { error -> Logger2.error(error) }
            .collect { result -> liveDataScope.emit(result) }
    }
}
