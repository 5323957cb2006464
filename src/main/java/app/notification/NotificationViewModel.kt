package app.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseMviViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.NotificationItemModel
import sg.galreno.lib.streaming.model.request.NotifyType
import kotlinx.coroutines.launch

class NotificationViewModel(val repository: AppLayerRepository): BaseMviViewModel() {
    /**
     * Paging cursor sent with each request. 0 asks for the first page, and a refreshing loader
     * resets it to 0.
     */
    var nextId = 0
    val mutableNotifications = MutableLiveData<Result<BaseDataPagingResponseModel<NotificationItemModel>>>()
    val notifications: LiveData<Result<BaseDataPagingResponseModel<NotificationItemModel>>> = mutableNotifications

    /** Loads the first page of the given kind when refresh is set, else the page after the last one loaded. */
    fun refreshNotifications(refresh: Boolean, type: NotifyType) {
        viewModelScope.launch { NotificationListLoader(refresh, this@NotificationViewModel, type).load() }
    }
}
