package app.notification

import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.NotificationItemModel
import sg.galreno.lib.streaming.model.request.NotificationRequestModel
import sg.galreno.lib.streaming.model.request.NotifyType

class NotificationListLoader(
    val refresh: Boolean,
    val viewModel: NotificationViewModel,
    val type: NotifyType
) {
    suspend fun load() {
        if (refresh) {
            // A refresh restarts paging from the first page; otherwise the cursor from the last
            // success is reused.
            viewModel.nextId = 0
        }
        val requestModel = NotificationRequestModel(type, viewModel.nextId)
        val response = viewModel.repository.getNotificationList(requestModel)
        // Exceptions from the flow are only logged and never reach the LiveData.
        response.catch { Logger2.error(it) }.collect(FilteringCollector(ListEmitter(viewModel), refresh, type, viewModel))
    }

    class ListEmitter(val viewModel: NotificationViewModel) : FlowCollector<Result<BaseDataPagingResponseModel<NotificationItemModel>>> {
        override suspend fun emit(value: Result<BaseDataPagingResponseModel<NotificationItemModel>>) {
            if (value is Result.Success) {
                // Only a success moves the cursor, so after a failure the same page is requested
                // again.
                viewModel.nextId = value.data.nextId
            }
            viewModel.mutableNotifications.postValue(value)
        }
    }
}
