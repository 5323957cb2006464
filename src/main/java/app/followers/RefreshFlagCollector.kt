package app.followers

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.FollowItemModel

/**
 * Marks successful paging data as refreshed when [refresh] is set, then forwards it to [collector].
 */
class RefreshFlagCollector(
    private val collector: FlowCollector<Result<BaseDataPagingResponseModel<FollowItemModel>>>, private val refresh: Boolean
    ) : FlowCollector<Result<BaseDataPagingResponseModel<FollowItemModel>>>{

    /**
     * The flag is only ever set, never cleared, and only on success.
     */
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<FollowItemModel>>) {
        if (refresh && value is Result.Success) {
            // Set before forwarding, so the downstream collector already sees refreshed data.
            value.data.isRefreshed = refresh
        }
        collector.emit(value)
    }
}
