/*
 * Re-emits each leaderboard paging result to the wrapped collector, tagging successes as refreshed
 * when this collector was created for a refresh. Success payloads are rebuilt field by field into
 * a new response model. Errors are rebuilt with the same code and message. Loading and Idle pass
 * through unchanged.
 */
package app.leaderboard3

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

class LeaderBoardCollector(
    private val delegate: FlowCollector<Result<BaseDataPagingResponseModel<*>>>,
    private val refresh: Boolean,
    private val viewModel: LeaderBoardViewModel
) : FlowCollector<Result<BaseDataPagingResponseModel<*>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<*>>) {
        // The flag is only ever set to true here. With refresh false, isRefreshed keeps whatever
        // value the incoming model already carried.
        if (refresh && value is Result.Success) value.data.isRefreshed = refresh
        delegate.emit(
            when (value) {
                is Result.Success -> {
                    // The delegate receives a new model object, but its result list is the same
                    // reference as the incoming one.
                    Result.Success(
                        BaseDataPagingResponseModel(
                            nextId = value.data.nextId,
                            isEnd = value.data.isEnd,
                            totalRecords = value.data.totalRecords,
                            result = value.data.result,
                            isRefreshed = value.data.isRefreshed
                        )
                    )
                }
                is Result.GenericError -> {
                    Result.GenericError(code = value.code, message = value.message)
                }
                Result.Loading -> Result.Loading
                Result.Idle -> Result.Idle
            }
        )
    }
}
