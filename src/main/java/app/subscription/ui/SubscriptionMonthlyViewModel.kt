package app.subscription.ui

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.model.subscription.SubscriptionPackageRequest
import sg.galreno.lib.streaming.model.subscription.UserIdRequest

/**
 * The signed-in creator's monthly subscription package.
 */
class SubscriptionMonthlyViewModel(val repository: IAPRepository) : BaseViewModel() {

    /** The package out of the creator's own subscription offers; its data is null when none is set. */
    fun getSubscriptionPackage() = liveData {
        repository.getUserSubscriptionModel(UserIdRequest(currentUserId))
            .catch { Logger2.logError(it) }
            .collect { emit(if (it is Result.Success) Result.Success(it.data.packageModel) else it) }
    }

    /** Saves the creator's monthly price; emits the saved package. */
    fun savePackage(price: Int) = liveData {
        repository.updateSubscriptionPackage(SubscriptionPackageRequest(price))
            .catch { Logger2.logError(it) }
            .collect { emit(it) }
    }
}
