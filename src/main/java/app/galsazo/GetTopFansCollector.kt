package app.galsazo

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

/**
 * Moves the top-fans cursor on each successful page and marks whether the page replaces the list
 * (reload) or is appended, then hands every result on.
 */
class GetTopFansCollector(
    private val upstream: FlowCollector<Result<*>>,
    private val viewModel: ChatViewModel,
    private val reload: Boolean,
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        if (value is Result.Success<*>) {
            val page = value.data as BaseDataPagingResponseModel<*>
            viewModel.nextId = page.nextId
            page.isRefreshed = reload
        }
        upstream.emit(value)
    }
}
