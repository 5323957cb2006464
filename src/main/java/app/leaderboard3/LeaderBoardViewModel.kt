/*
 * Holds the leaderboard's paging cursor and its result stream. Writers post to mutableLiveData,
 * while observers use the read-only liveData view of the same object. followUpdates passes through
 * the inherited followEvents.
 */
package app.leaderboard3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

class LeaderBoardViewModel(val appLayerRepository: AppLayerRepository):BaseViewModel() {
    /**
     * Paging cursor starting at 0, intended to come from the last page's nextId.
     */
    var nextId: Int = 0
    val mutableLiveData = MutableLiveData<Result<BaseDataPagingResponseModel<*>>>()
    val liveData: LiveData<Result<BaseDataPagingResponseModel<*>>> = this.mutableLiveData

    /** Follow changes made anywhere in the app, so the ranking rows show them. */
    val followUpdates: LiveData<FollowEventWrapper> get() = followEvents
}
