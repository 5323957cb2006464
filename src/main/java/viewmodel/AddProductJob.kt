/*
 * Emits the view model's loading state into the LiveData scope first, then emits each result of
 * the repository's addProduct flow. Upstream errors are logged, not emitted.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.request.AddProductRequestModel

class AddProductJob(
    private val productViewModel: ProductViewModel,
    private val addProductRequest: AddProductRequestModel
) {

    suspend fun LiveDataScope<Result<*>>.execute() {
        productViewModel.emitLoadingState(this)
        productViewModel.repository.addProduct(addProductRequest)
            .catch { Logger2.log(it) }
            .collect { emit(it) }
    }
}
