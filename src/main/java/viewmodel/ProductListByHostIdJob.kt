/*
 * Relays each result of the repository's product-list flow for one host id to a LiveData scope; an
 * upstream exception is logged and ends the flow without an emission.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch

class ProductListByHostIdJob(
    private val viewModel: ProductViewModel,
    private val hostId: Int,
) {
    suspend fun execute(scope: LiveDataScope<Result<*>>) {
        viewModel.repository.getProductListByHostId(hostId)
            .catch { error ->
                Logger2.log(error)
            }
            .collect { result ->
                scope.emit(result)
            }
    }
}
