package app.recharge

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that transforms each emitted list of product details into a
 * Map<String, ProductDetails> keyed by productId and forwards it downstream.
 */
class ProductMapCollector(
    private val downstream: FlowCollector<Map<String, ProductDetails>>,
    private val viewModel: RechargeViewModel
) : FlowCollector<List<ProductDetails>> {

    override suspend fun emit(value: List<ProductDetails>) {
        val skuDetailsList = value
        // If two details share a product id, the later one in the list wins. An empty list emits
        // an empty map.
        val destProductDetailsMap =
            skuDetailsList.associateBy(keySelector = ProductDetails::getProductId)
        downstream.emit(destProductDetailsMap)
    }
}
