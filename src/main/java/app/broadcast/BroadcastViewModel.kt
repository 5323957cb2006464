package app.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BroadcastDeleteRequest
import sg.galreno.lib.streaming.model.BroadcastModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

/** The user's broadcast lists, paged by a cursor, and their deletion. */
class BroadcastViewModel(val repository: AppLayerRepository) : BaseViewModel() {

    /** Paging cursor; 0 starts from the first page. */
    var nextId = 0

    fun getBroadcasts(isRefresh: Boolean): LiveData<Result<BaseDataPagingResponseModel<BroadcastModel>>> = liveData {
        if (isRefresh) nextId = 0
        repository.getBroadcasts(BasePagingRequestModel(nextId)).catch { Logger2.logError(it) }.collect {
            if (it is Result.Success) {
                it.data.isRefreshed = isRefresh
                nextId = it.data.nextId
            }
            emit(it)
        }
    }

    /** Deletes the given lists, or every list when deleteAll is set. */
    fun deleteBroadcasts(deleteAll: Boolean, ids: List<Int>): LiveData<Result<*>> = liveData {
        repository.deleteBroadcast(BroadcastDeleteRequest(deleteAll, ids)).catch { Logger2.logError(it) }.collect { emit(it) }
    }
}
