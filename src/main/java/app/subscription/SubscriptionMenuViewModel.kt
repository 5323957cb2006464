package app.subscription

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.data.IAPRepository

class SubscriptionMenuViewModel(private val repository: IAPRepository) :
    BaseViewModel() {

    // Errors of the status flow are only logged; every result is passed on to the LiveData.
    fun getActiveStatus() = liveData {
        // catch only sees errors from the repository flow; an exception thrown while emitting is
        // not caught here.
        repository.getBankActiveStatus().catch { Logger2.logError(it) }
            .collect { emit(it) }
    }
}
