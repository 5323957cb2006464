/*
 * Sends a PK accepted call for the given ids and emits each response into a LiveData scope;
 * upstream errors are logged, ending emission.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch

class PkAcceptCoroutine(
    private val viewModel: StreamViewModel,
    private val pkId: String, private val requestId: String
) {
    suspend operator fun invoke(liveData: LiveDataScope<Any>) {
        viewModel.streamRepository.callApiPkAccepted(
            pkId, requestId
        )
            .catch { Logger2.error(it) }
            .collect { liveData.emit(it) }
    }
}
