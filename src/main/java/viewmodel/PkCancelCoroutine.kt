/*
 * Calls the repository's PK cancel API with an id and a numeric reason, and emits each result into
 * a LiveData scope.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch

class PkCancelCoroutine(
    private val viewModel: StreamViewModel,
    private val pkId: String, private val cancelReason: Int
) {
    suspend operator fun invoke(liveData: LiveDataScope<Any>) {
        viewModel.streamRepository.callApiPkCanceled(
            pkId,
            cancelReason
        )
            .catch { Logger2.error(it) }
            .collect {
                // Reached only for successful values; upstream failures are logged by catch
                // instead.
                liveData.emit(it)
            }
    }
}
