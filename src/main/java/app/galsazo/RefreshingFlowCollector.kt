/*
 * Wraps another collector. When refreshing is true, it marks successful pages as refreshed before
 * forwarding them. Every other value is forwarded untouched, so with refreshing false, isRefreshed
 * keeps whatever the response set.
 */
package app.galsazo

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

class RefreshingFlowCollector(
    private val collector: FlowCollector<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>>,
    private val refreshing: Boolean
) : FlowCollector<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> {

    override suspend fun emit(value: Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>) {
        if (refreshing && value is Result.Success) {
            value.data.isRefreshed = refreshing
        }
        collector.emit(value)
    }
}
