/*
 * Fetches packages for one stream id and relays each repository result to a LiveData scope; an
 * upstream exception is only logged, ending the flow without an emission.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch

class RedPackagesJob(
    private val viewModel: StreamViewModel,
    private val streamId: Int,
) {
    suspend fun execute(scope: LiveDataScope<Result<*>>) {
        viewModel.streamRepository.getCurrentGetPackages(streamId)
            .catch { error ->
                Logger2.log(error)
            }
            .collect { result ->
                scope.emit(result)
            }
    }
}
