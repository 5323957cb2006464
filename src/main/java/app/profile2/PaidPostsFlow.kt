package app.profile2

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed

class PaidPostsFlow(
    private val upstream: FlowCollector<Result<*>>,
    private val refreshed: Boolean,
    private val append: Boolean,
) : FlowCollector<Result<*>> {
    /**
     * Every Success gets the refreshed flag.
     */
    override suspend fun emit(value: Result<*>) {
        if (value is Result.Success<*>) {
            @Suppress("UNCHECKED_CAST")
            val result = value.data as BaseDataPagingResponseModel<ItemModelClassNewsFeed>
            result.refreshed = refreshed
            // Items are marked purchased only when the page is not appended, so appended pages
            // keep their own values. A null list is skipped.
            if (append == false) {
                result.result?.forEach {
                    // Đánh dấu đã mua
                    it.purchased = true
                }
            }
        }
        upstream.emit(value)
    }
}
