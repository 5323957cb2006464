/*
 * Collects the repository's term conditions flow and emits each result into the given LiveData
 * scope. Flow errors go to Logger2 and end the collection without reaching the scope.
 */
package redpacket

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.logging3.Logger2

class TermConditionsJob {
    suspend fun run(
        liveDataScope: LiveDataScope<Result<*>>,
        viewModel: RedPacketDialogViewModel,
    ) {
        viewModel.giftRepository.getRedPackageTermConditions()
            .catch { Logger2.log(it) }
            .collect { results ->
                liveDataScope.emit(results)
            }
    }
}
