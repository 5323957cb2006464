/*
 * Emits a loading state to the LiveData emitter, then forwards each result of the repository's
 * delete-all-products flow to it; upstream errors are only logged.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun ProductViewModel.deleteAllProductsCoroutine(
        emitter: LiveDataScope<Result<out Any>>
) {
        emitLoadingState(emitter)
        repository.deleteAllProducts()
            .catch {
                Logger2.error(it)
            }
            .collect {
                emitter.emit(it)
            }
}
