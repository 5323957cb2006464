/*
 * Withdraws a report on a stream through the stream repository and emits each result into the
 * LiveData scope; a failing flow is logged and ends without emitting.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.logging3.Logger2

class UnReportStreamCoroutine (
    private val viewModel: DrabeZoViewModel,
    private val streamId: String) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.streamRepository.unReportStream(streamId)
            .catch { ex -> Logger2.logError(ex) }
            .collect { result ->
                scope.emit(result)
            }
    }
}
