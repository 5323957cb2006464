/*
 * Forwards every value of the billing manager's purchasesLiveData into a LiveDataScope and logs
 * flow errors.
 */
package app.recharge

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class PurchaseSuccessObserver(private val viewModel: RechargeViewModel) {

    suspend fun observe(scope: LiveDataScope<Any?>) {
        // With no billingManager or purchasesLiveData, observe returns without emitting anything.
        viewModel.billingManager?.purchasesLiveData?.asFlow()?.catch { Logger2.logError(it) }?.collect {
            scope.emit(it)
        }
    }
}
