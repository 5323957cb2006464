/*
 * Loads one page of purchased products into a LiveData scope, using the view model's pageOffset as
 * the cursor. When refreshFirst is set, the cursor is reset to 0 before the request. A successful
 * page moves the cursor to its nextId. Errors are logged and end the flow without emitting.
 */
package telvotra

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.Logger
import app.result.Result
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

class TelvoTraPurchasedProductsFetcher(private val refreshFirst: Boolean, private val viewModel: KDealsListViewModel) {

    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        if (refreshFirst) {
            // Because of this reset, a refreshing call always requests the first page.
            viewModel.pageOffset = 0
        }
        // For example, if pageOffset is 0 and the page returns nextId 20, the next non-refreshing
        // call requests offset 20.
        val requestModel = BasePagingRequestModel(viewModel.pageOffset)
        viewModel.repository
                .getTelvoTraPurchasedProducts(requestModel)
                .catch { Logger.error(it) }
                .collect {
                    // Remember the cursor of the next page; flag the page as refreshed when the list was reset
                    if (it is Result.Success) {
                        viewModel.pageOffset = it.data.nextId
                        if (refreshFirst) {
                            it.data.isRefreshed = refreshFirst
                        }
                    }
                    // Every collected result is emitted, including results that are not successes,
                    // but only a success advances the cursor.
                    scope.emit(it)
                }
    }


}
