package app.recharge

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.Logger

/**
 * Emits the purchase error results built from the billing manager's purchase results.
 */
class PurchaseErrorObserver(private val viewModel: RechargeViewModel) {

    suspend operator fun invoke(liveDataScope: LiveDataScope<List<*>>) {
        // Each result passes through PurchaseErrorMapper before reaching the LiveData. A null
        // manager emits nothing, and upstream errors are logged and end collection.
        viewModel.billingManager?.purchaseResultLiveData?.asFlow()
            ?.catch { exception ->
                Logger.error(exception)
            }
            ?.collect(
                PurchaseErrorMapper(
                    FlowCollector { (liveDataScope as LiveDataScope<Any?>).emit(it) },
                    viewModel
                )
            )
    }
}
