/*
 * Reports a stream with a reason through the view model's stream repository and emits each result
 * into the LiveData scope; upstream errors are only logged, so no error result is emitted.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.logging3.Logger2

class ReportStreamCoroutine (
    private val viewModel: DrabeZoViewModel,
    private val streamId: String,
    private val reason: String) {
    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.streamRepository.reportStream(streamId, reason)
            .catch { ex ->
                Logger2.logError(ex)
            }
            .collect { result ->
                scope.emit(result)
            }
    }
}
