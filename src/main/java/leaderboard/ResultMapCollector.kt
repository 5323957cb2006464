/*
 * Passes leaderboard results to a downstream collector. On a refresh, a successful page is marked
 * as refreshed before it is copied. Each success is rebuilt as a new page model with the same
 * nextId, isEnd, totalRecords and refresh flag. Loading, idle and error results are passed on as
 * matching new values.
 */
package leaderboard

import app.diff.ListItem
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

class ResultMapCollector(
    val downstream: FlowCollector<Result<BaseDataPagingResponseModel<ListItem>>>,
    val refreshed: Boolean,
    val viewModel: LeaderboardViewModel
) :
    FlowCollector<Result<BaseDataPagingResponseModel<ListItem>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<ListItem>>) {
        if (refreshed) {
            if (value is Result.Success) {
                value.data.isRefreshed = refreshed
            }
        }
        val mappedList = when (value) {
            Result.Loading -> {
                Result.Loading
            }
            Result.Idle -> {
                Result.Idle
            }
            is Result.Success -> {
                // A success must have a non-null result list, or this throws and emit fails.
                val result = value.data.result!!
                result.size
                // The new page gets its own list, so changing that list does not change the
                // upstream page's list. The items themselves are shared.
                val list = kotlin.collections.ArrayList<ListItem>()
                list.addAll(result)
                Result.Success(BaseDataPagingResponseModel(
                    value.data.nextId,
                    value.data.isEnd,
                    value.data.totalRecords,
                    list,
                    value.data.isRefreshed
                ))
            }
            is Result.GenericError -> {
                // The error is rebuilt with the same code and message.
                Result.GenericError(value.code, value.message)
            }
        }
        downstream.emit(mappedList)


    }
}
