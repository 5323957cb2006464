package app.galsazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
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
        MutableLiveData<Any>()
    }

    /**
     * Public so the collectors can post to it; observers should read result instead.
     */
    val mutableResult = MutableLiveData<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>>()
    val result: LiveData<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> =
        mutableResult

    private val mutableErrors = MediatorLiveData<Result.GenericError>().apply {
        addSource(mutableResult) { if (it is Result.GenericError) value = it }
    }

    /** The ranking pages that failed. */
    fun errors(): LiveData<Result.GenericError> = mutableErrors

    /** One page of the ranking for a period (in days) and user type; refresh starts from the first page. */
    fun getRankingList(refresh: Boolean, period: Int, userType: Int) {
        viewModelScope.launch { leaderboard(refresh, period, userType) }
    }
}
