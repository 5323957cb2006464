/*
 * Turns paged chat history results into paged chat message results for a downstream collector. On
 * success, each history entry is mapped through the view model and the page is rebuilt with the
 * same paging fields; error, loading and idle states are re-created as the same kind.
 */
package broadcast.chat

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.request.ChatHistory

internal class HistoryMapCollector(
    private val collector: FlowCollector<Result<*>>,
    private val viewModel: BroadcastChatViewModel,
    private val refresh: Boolean,
) : FlowCollector<Result<BaseDataPagingResponseModel<ChatHistory>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<ChatHistory>>) {
        collector.emit(when (value) {
            is Result.Success -> {
                val model = value.data
                // The refresh flag is written onto the incoming model so that the rebuilt page
                // carries it.
                model.isRefreshed = refresh
                val messages = model.result?.map { datum ->
                    viewModel.toChatMessageModel(datum)
                } ?: emptyList()
                Result.Success(BaseDataPagingResponseModel(
                    model.nextId,
                    model.isEnd,
                    model.totalRecords,
                    messages.toList(),
                    model.isRefreshed,
                ))
            }
            is Result.GenericError -> Result.GenericError(value.code, value.message)
            Result.Loading -> Result.Loading
            Result.Idle -> Result.Idle
        })
    }
}
