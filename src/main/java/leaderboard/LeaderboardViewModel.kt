/*
 * Holds leaderboard state: the repository, a page index, and paged list results held in a
 * MutableLiveData.
 */
package leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseDrMaviViewModel
import app.diff.ListItem
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

class LeaderboardViewModel(
    val repository: AppLayerRepository
) : BaseDrMaviViewModel() {
    var pageIndex = 0
    val mutableResult =
        MutableLiveData<Result<BaseDataPagingResponseModel<ListItem>>>()
    /**
     * Observers get this read-only view of mutableResult, so updates go through the view model.
     */
    val result: LiveData<Result<BaseDataPagingResponseModel<ListItem>>> = mutableResult
}
