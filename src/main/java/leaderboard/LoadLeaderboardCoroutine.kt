/*
 * Requests one page of a club's leaderboard and publishes every emitted result into mutableResult,
 * which the fragment observes. Paging state lives in the view model's pageIndex: a first request
 * resets it to 0, each request sends it as nextId, and each successful response replaces it with
 * the response's nextId, so the next call continues from there.
 */
package leaderboard

import app.diff.ListItem
import androidx.lifecycle.viewModelScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.model.request.LeaderboardClubRequestModel

fun LeaderboardViewModel.getLeaderBoard(
    isFirst: Boolean,
    clubId: Int,
    pageSize: Int,
    type: Int
) {

    viewModelScope.launch {
        // Reset the paging state at the start of a new request
        if(isFirst) {
            pageIndex = 0
        }

        val request =
            LeaderboardClubRequestModel(clubId, userType = type).apply {
                limit = pageSize
                nextId = pageIndex
            }

        repository.getLeaderboardClub(request)
            .catch { e -> Logger2.logError(e) }
            .collect {
                // Remember the next page id from a successful response
                if (it is Result.Success<*>) {

                    val data = it.data as BaseDataPagingResponseModel<LeaderBoardRankingModel>
                    pageIndex = data.nextId

                }
                // Loading and error results are forwarded too, cast to the list-item paging type
                // without a check.
                @Suppress("UNCHECKED_CAST")
                mutableResult.value = it as Result<BaseDataPagingResponseModel<ListItem>>
            }
    }
}
