/*
 * Loads one page of a leaderboard and keeps a nextId cursor on the view model between calls. The
 * leaderboard type picks both the request class and the repository call. Every emitted result is
 * published to mutableLiveData, and a success first advances the cursor.
 */
package app.leaderboard3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import app.result.Result
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardType
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.request.LeaderboardRequestModel
import sg.galreno.lib.streaming.model.request.LeaderboardSubscriptionRequestModel

/**
 * @param initializer used for an initial load of data
 */
suspend fun LeaderBoardViewModel.getLeaderBoard(
    initializer: Boolean,
    leaderBoardType: LeaderBoardType,
    pageSize: Int,
    pageNumber: Int
): Unit {
    // An initial load restarts the cursor at 0, while later pages reuse the nextId saved from the
    // last successful response.
    if (initializer) {
        nextId = 0
    }
    val request: BasePagingRequestModel = when (leaderBoardType) {
        LeaderBoardType.TYPE_LEADERBOARD, LeaderBoardType.TYPE_LEADERBOARD_PK -> {
            LeaderboardRequestModel(pageSize, pageNumber)
        }

        LeaderBoardType.TYPE_LEADERBOARD_SUBSCRIPTION -> {
            LeaderboardSubscriptionRequestModel(pageSize, pageNumber)
        }
    }
    request.nextId = this.nextId
    val flow = when (leaderBoardType) {
        // These casts match the request built above for the same type, and the plain and PK boards
        // share LeaderboardRequestModel.
        LeaderBoardType.TYPE_LEADERBOARD -> appLayerRepository.getLeaderboard(request as LeaderboardRequestModel)
        LeaderBoardType.TYPE_LEADERBOARD_PK -> appLayerRepository.getPkLeaderboard(request as LeaderboardRequestModel)
        LeaderBoardType.TYPE_LEADERBOARD_SUBSCRIPTION -> appLayerRepository.getLeaderboardSubscription(
            request as LeaderboardSubscriptionRequestModel
        )
    }
    flow.catch { e ->
        Logger2.e(e)
    }.collect(LeaderBoardCollector(object : FlowCollector<Result<BaseDataPagingResponseModel<*>>> {
        override suspend fun emit(dataPagingResponseModel: Result<BaseDataPagingResponseModel<*>>) {
            when (dataPagingResponseModel) {
                is Result.Success -> {
                    // Example: an initial load sends nextId 0; if the response carries 20, the
                    // next non-initial call sends 20.
                    this@getLeaderBoard.nextId = dataPagingResponseModel.data.nextId
                }

                else -> {
                    //nothing to do here
                }
            }
            // Non-success results are published too, and assigning value directly requires
            // collection on the main thread.
            this@getLeaderBoard.mutableLiveData.value = dataPagingResponseModel
        }
    }, initializer, this))
}
