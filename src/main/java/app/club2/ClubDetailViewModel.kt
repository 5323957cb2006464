/*
 * Loads a club's detail from the repository and publishes each emitted result to a LiveData that
 * the screen observes. Errors in the flow are logged and nothing is published for them.
 */
package app.club2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.result.Result
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.request.ClubsDetailRequest

class ClubDetailViewModel(
    private val repository: AppLayerRepository
) : BaseViewModel() {

    /**
     * Holds the latest result; observers receive Loading, Success or error states as the
     * repository emits them.
     */
    val clubLiveData = MutableLiveData<Result<ClubModel>>()

    fun getClubDetail(request: ClubsDetailRequest) {

        // The coroutine is tied to viewModelScope, so collection stops when the ViewModel is
        // cleared.
        viewModelScope.launch {

            // A thrown error is only logged, so observers keep whatever value was posted last.
            repository.getClubDetail(request).catch {

                Logger2.logError(it)
            }.collect {

                // postValue lets values arrive from any thread; if several are posted before the
                // main thread runs, only the last is delivered.
                clubLiveData.postValue(it)
            }
        }
    }

}
