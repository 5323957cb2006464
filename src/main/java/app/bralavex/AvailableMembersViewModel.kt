/*
 * Loads keyword-filtered pages of members available for a broadcast and exposes each result as
 * LiveData. nextId holds the paging cursor: each request sends its current value, and
 * AvailableMembersCollector replaces it from every successful page.
 */
package app.bralavex

import androidx.lifecycle.LiveData
import app.club.launch.BaseViewModel
import app.result.Result
import app.logging3.Logger2
import app.login2.CoroutineLauncher
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BroadcastMember
import sg.galreno.lib.streaming.model.GetAvailableBroadcastMemberRequest

/** ViewModel for broadcast creation, loading available members. */
class AvailableMembersViewModel(
    val repository: AppLayerRepository
) : BaseViewModel() {

    /**
     * Zero requests the first page; a refresh resets it to zero before the request is built.
     */
    var nextId = 0

    /** Tải danh sách thành viên khả dụng */
    fun getAvailableMembers(
        broadcastId: Int,
        keyword: String,
        isRefresh: Boolean,
        pageSize:Int
    ): LiveData<Result<BaseDataPagingResponseModel<BroadcastMember>>> =
        CoroutineLauncher.launchLiveData {
            if (isRefresh) {
                nextId = 0
            }
            // Exceptions from the flow are only logged, so observers get no result for them.
            repository.getAvailableBroadcastMember(GetAvailableBroadcastMemberRequest(broadcastId,
                keyword).also { it.nextId = nextId; it.limit = pageSize }).catch { Logger2.logError(it) }
                .collect(AvailableMembersCollector(this@AvailableMembersViewModel, this))
        }
}
