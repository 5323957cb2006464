/*
 * Forwards each cancellation flag from the billing manager's LiveData, unchanged, into the
 * caller's LiveDataScope.
 */
package app.recharge

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.catch
import logging.Logger

/**
 * Emits user cancellation events from the billing manager.
 */
class PurchaseCancelObserver(private val viewModel: RechargeViewModel) {

    suspend operator fun invoke(liveDataScope: LiveDataScope<Boolean>) {
        // Nothing is emitted when the billing manager is null. Flow errors are logged and stop
        // collection.
        viewModel.billingManager?.userCancelledLiveData?.asFlow()
            ?.catch { exception ->
                Logger.error(exception)
            }
            ?.collect { liveDataScope.emit(it) }
    }
}
