/*
 * Emits each result of the repository's getValnoToTicket flow into a LiveData scope. Upstream
 * errors are logged rather than emitted.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2

class ValnoToTicketFetch(
    private val viewModel: StreamViewModel
) {

    suspend fun LiveDataScope<Result<*>>.fetch() {
        viewModel.streamRepository.getValnoToTicket()
            .catch { Logger2.log(it) }
            .collect { emit(it) }
    }
}
