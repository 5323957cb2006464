/*
 * Streams the repository's product list for one stream id into a LiveData scope, logging upstream
 * errors instead of rethrowing them.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result

class ProductListTask(private val viewModel: ProductViewModel, private val streamId: String) {
    suspend fun invoke(liveDataScope: LiveDataScope<Result<*>>) {
        viewModel.repository.fetchProductListForStream(streamId)
            .catch { error -> Logger2.error(error) }
            .collect { result -> liveDataScope.emit(result) }
    }
}
