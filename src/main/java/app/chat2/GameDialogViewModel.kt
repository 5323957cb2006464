/*
 * Loads game session, result and bet data from the repository into LiveData fields for a dialog to
 * observe. Each public method launches a coroutine in viewModelScope, collects a repository flow
 * and writes each emitted Result into a field. Errors raised by a flow are logged and end that
 * collection without changing the field. getGameResult and submitUserBet pass this view model to
 * top-level suspend functions, which write back into its fields.
 */
package app.chat2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks.BaseLiveDataViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger
import app.result.Result
import sg.galreno.lib.streaming.data.GameRepository
import sg.galreno.lib.streaming.model.minigame.GameResultModel
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel
import sg.galreno.lib.streaming.model.minigame.resonse.GameCurrentSessionModel
import sg.galreno.lib.streaming.model.minigame.resonse.GameResultResponseModel
import sg.galreno.lib.streaming.model.minigame.resonse.UserBetResponseModel

class GameDialogViewModel (val gameRepository: GameRepository) : BaseLiveDataViewModel() {
    val currentSession = MutableLiveData<Result<GameCurrentSessionModel>>()
    val gameResult = MutableLiveData<Result<GameResultResponseModel>>()
    val userBet = MutableLiveData<Result<UserBetResponseModel>>()
    val userBetTracking = MutableLiveData<Result<UserBetResponseModel>>()
    /**
     * Filled by loadRecentResult, which none of these methods call; only that function's caller
     * triggers it.
     */
    val recentResults = MutableLiveData<Result<List<GameResultModel>>>()

    fun loadCurrentSession() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so calling setValue inside collect meets
            // LiveData's main-thread rule.
            gameRepository.getCurrentSession()
                .catch { Logger.error(it) }
                .collect { currentSession.setValue(it) }
        }
    }


    fun trackGame(gameId: String, data: String) {
        viewModelScope.launch {
            // Tracking responses are only logged; no field keeps them.
            gameRepository.trackingGame(gameId, data)
                .catch { Logger.error(it) }
                .collect { Log.d("TRACKING", it.toString()) }
        }
    }

    fun getGameResult(sessionId: Int) {
        // The view model passes itself so the loader can reach gameRepository and gameResult;
        // sessionId becomes the loader's gameId.
        viewModelScope.launch { loadGameResult(this@GameDialogViewModel, sessionId) }
    }

    fun submitUserBet(request: UserBetRequestModel) {
        viewModelScope.launch { userBetCoroutine(this@GameDialogViewModel, request) }
    }

    // Game progress notes go to the debug log under the given tag.
    fun sendLog(tag: String, message: String) {
        Log.d(tag, message)
    }
}
