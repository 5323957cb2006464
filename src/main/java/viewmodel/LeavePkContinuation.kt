/*
 * Calls the stream repository's leave-PK API with the given owner slug, forwards each result to
 * the LiveData scope and logs any failure.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.result.Result

class LeavePkContinuation(
    private val viewModel: StreamViewModel,
    private val leavePk: String
) {

    suspend operator fun invoke(collector: LiveDataScope<Result<*>>) {
        viewModel.streamRepository.callApiLeavePk(ownerSlug = leavePk)
            .catch(LeavePkErrorHandler()::invoke)
            .collect(LeavePkCollector(collector))
    }
}
