/*
 * Sends a product update and relays each repository result to a LiveData scope; upstream
 * exceptions are logged, not emitted.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.UpdateProductRequestModel

class ProductUpdateJob(
    private val viewModel: ProductViewModel,
    private val request: UpdateProductRequestModel,
) {
    suspend fun execute(scope: LiveDataScope<Result<*>>) {
        // Runs before the update request starts, so anything it emits reaches the scope before any
        // update result.
        viewModel.emitLoadingState(scope)
        viewModel.repository.updateProduct(request)
            .catch { error ->
                Logger2.log(error)
            }
            .collect { result ->
                scope.emit(result)
            }
    }
}
