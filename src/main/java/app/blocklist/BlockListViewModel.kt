package app.blocklist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BlockedUserModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.request.UnblockUserRequestModel

/**
 * The block list screen's pages of blocked users (BlockListObserver's list stream) and its unblock
 * results, which carry the adapter position of the unblocked row (BlockListObserver kind 0).
 */
class BlockListViewModel(private val appRepository: AppLayerRepository) : ViewModel() {
    private val mutableBlockedUsers = MutableLiveData<Result<Any>>()
    val blockedUsers: LiveData<Result<Any>> = mutableBlockedUsers
    private val mutableUnblockResult = MutableLiveData<Result<Any>>()
    val unblockResult: LiveData<Result<Any>> = mutableUnblockResult
    private var nextId = 0

    /** A refresh starts again from the first page; otherwise the next page is appended. */
    fun loadData(refresh: Boolean) {
        viewModelScope.launch {
            appRepository.getBlockedUsers(BasePagingRequestModel(if (refresh) 0 else nextId))
                .catch { mutableBlockedUsers.postValue(Result.Error(it)) }
                .collect {
                    if (it is Result.Success) {
                        it.data.isRefreshed = refresh
                        nextId = it.data.nextId
                    }
                    mutableBlockedUsers.postValue(it)
                }
        }
    }

    fun unblock(user: BlockedUserModel, position: Int) {
        viewModelScope.launch {
            appRepository.unblockUser(UnblockUserRequestModel(user.userId))
                .catch { mutableUnblockResult.postValue(Result.Error(it)) }
                .collect { mutableUnblockResult.postValue(if (it is Result.Success) Result.Success(position) else it) }
        }
    }
}
