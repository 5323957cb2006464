package app.galsazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as e0_2
import app.chat3.ChatController
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import viewmodel.BaseStreamViewModel

class ObvoMexDialogViewModel(
    val appLayerRepository: AppLayerRepository,
    val chatManager: ChatController
) : BaseStreamViewModel() {

    /**
     * Paging cursor shared by leaderboard() and LeaderboardResultCollector; leaderboard() resets
     * it to 0 on a refresh.
     */
    var nextId = 0

    init {
        // Created and discarded; it is never stored
        e0_2<Any>()
    }

    /**
     * Public so the collectors can post to it; observers should read result instead.
     */
    val mutableResult = e0_2<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>>()
    val result: LiveData<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> =
        mutableResult
}
