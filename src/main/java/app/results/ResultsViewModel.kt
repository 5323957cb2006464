/*
 * Starts collecting the repository's recent results as soon as it is created and publishes each
 * emitted value to LiveData.
 */
package app.results

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks.BaseLiveDataViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.data.GameRepository
import sg.galreno.lib.streaming.model.minigame.GameResultModel

class ResultsViewModel(private val gameRepository: GameRepository) : BaseLiveDataViewModel() {

    val results = MutableLiveData<Result<List<GameResultModel>>>()

    init {
        // catch logs an upstream error and ends the flow; viewModelScope cancels collection when
        // the ViewModel is cleared.
        viewModelScope.launch {
            gameRepository.getRecentResults()
                .catch { e -> Logger2.logError(e) }
                .collect { res -> results.value = res }
        }
    }
}
