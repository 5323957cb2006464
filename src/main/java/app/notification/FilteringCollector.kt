package app.notification

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.NotificationItemModel
import sg.galreno.lib.streaming.model.request.NotifyType

/**
 * Sits between the repository flow and ListEmitter and forwards every value in order, including
 * failures.
 */
class FilteringCollector(val downstream: FlowCollector<Result<BaseDataPagingResponseModel<NotificationItemModel>>>,
                         val refresh: Boolean,
                         val type: NotifyType,
                         val viewModel: NotificationViewModel)
    : FlowCollector<Result<BaseDataPagingResponseModel<NotificationItemModel>>> {
    // On a refresh, flags the page as refreshed and clears the unread count for the YOU tab
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<NotificationItemModel>>) {
        if (refresh) {
            if (value is Result.Success) {
                value.data.isRefreshed = refresh
                if (type == NotifyType.YOU) {
                    viewModel.badgeCounts().numberNotificationUnread = 0
                }
            }
        }
        // Non-refresh pages and failures pass through unchanged; only refreshed pages get the flag
        // and the badge reset.
        downstream.emit(value)
    }
}
