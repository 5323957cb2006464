/*
 * Wraps a collector for paged news feed results. On success it sets the page's refreshed flag and,
 * unless appending, marks every item as purchased before forwarding.
 */
package app.profile2

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed

class PaidPostsFlow(
    private val upstream: FlowCollector<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>>,
    private val refreshed: Boolean,
    private val append: Boolean,
) : FlowCollector<Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<ItemModelClassNewsFeed>>) {
        if (value is Result.Success) {
            val result = value.data
            result.isRefreshed = refreshed
            // Only a non-append load marks items, so appended pages keep the isPurchased values
            // they arrived with; a null item list is skipped.
            if (append == false) {
                result.result?.forEach {
                    // Đánh dấu đã mua
                    it.isPurchased = true
                }
            }
        }
        // Failures are forwarded without changes.
        upstream.emit(value)
    }
}
