/*
 * Emits a loading state into the LiveData scope, then forwards each result of the repository's
 * product deletion.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import logging.logError
import kotlinx.coroutines.flow.catch
import app.result.Result

class DeleteProductCoroutine(
    private val scope: LiveDataScope<Result<Any>>,
    private val viewModel: ProductViewModel,
    private val productId: Int
) {

    suspend fun run() {
        viewModel.emitLoadingState(scope)

        viewModel.repository.deleteProduct(productId)
            .catch {
                // Failures are only logged, so the scope gets no error value.
                it.logError()
            }
            .collect {
                scope.emit(it)
            }
    }
}
