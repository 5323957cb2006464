/*
 * Bridges the billing manager's product-detail LiveData into the caller's LiveDataScope, turning
 * each emitted list into a map keyed by product id through ProductMapCollector.
 */
package app.recharge

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.Logger

/**
 * Emits the product details of the billing manager as a map keyed by product id.
 */
class ProductDetailObserver(private val viewModel: RechargeViewModel) {

    suspend operator fun invoke(liveDataScope: LiveDataScope<Map<String, ProductDetails>>) {
        // If the billing manager or its LiveData is null, the safe-call chain stops and nothing is
        // emitted. An upstream exception is logged and ends collection.
        viewModel.billingManager?.skuDetailsLiveData?.asFlow()
            ?.catch { exception ->
                Logger.error(exception)
            }
            ?.collect(
                ProductMapCollector(
                    FlowCollector { liveDataScope.emit(it) },
                    viewModel
                )
            )
    }
}
