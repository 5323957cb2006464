/*
 * Collects the top-up list from iapRepository, publishes each result to mutableTopups and, on
 * success, asks the billing client for product details of every listed store id. Results pass
 * through TopupSortingMapper first, so the view model receives lists already sorted by descending
 * price. Errors in the stream are logged and end collection.
 */
package app.recharge

import app.billing.ProductDetailsListener
import app.logging3.Logger2
import app.result.Result
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.catch

internal class PurchasableItemsLoader(private val viewModel: RechargeViewModel) {
    suspend fun load() {
        // load suspends until the topups flow completes, and the lambda runs once for each emitted
        // Result, failures included.
        viewModel.iapRepository.topups().catch { Logger2.logError(it) }.collect(TopupSortingMapper { topups ->
            viewModel.mutableTopups.value = topups
            if (topups is Result.Success) {
                // A null or empty id list skips the query, and so does a missing billingManager or
                // billingClient.
                topups.data.topUpList?.map { it.iosStoreId!! }?.let { ids ->
                    if (ids.isNotEmpty()) {
                        viewModel.billingManager?.let { billingManager ->
                            // Query the store details of all listed top-ups as in-app products
                            val products = ids.map { id ->
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(id)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()
                            }
                            val params = QueryProductDetailsParams.newBuilder()
                                .setProductList(products)
                                .build()
                            billingManager.billingClient?.queryProductDetailsAsync(
                                params,
                                ProductDetailsListener(billingManager)
                            )
                        }
                    }
                }
            }
        })
    }
}
