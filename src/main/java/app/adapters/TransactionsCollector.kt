/*
 * Collects transaction fetch results. On a success it stores the page's nextId on the view model,
 * then passes every result on to the LiveData.
 */
package app.adapters

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

class TransactionsCollector(
    private val viewModel: TransactionsViewModel,
    private val liveData: LiveDataScope<Result<*>>
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {

        if (value is Result.Success<*>) {
            // The cast assumes success data is a paging response; the stored id is what the next
            // fetch sends.
            viewModel.nextId = (value.data as BaseDataPagingResponseModel<*>).nextId
        }

        liveData.emit(value)
    }
}
