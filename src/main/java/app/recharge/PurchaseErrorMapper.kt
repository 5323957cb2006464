/*
 * Turns a billing response code and its purchases into TrackingIAPRequestModel entries for a
 * downstream collector. Each entry is labelled with the message that RechargeViewModel gives for
 * that code and with the current time in milliseconds.
 */
package app.recharge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel

internal class PurchaseErrorMapper(
    private val collector: FlowCollector<Any?>,
    private val viewModel: RechargeViewModel
) : FlowCollector<Pair<Int, List<Purchase>?>> {

    // Maps a (response code, purchases) pair to tracking entries; without purchases
    // the last queried product is reported instead.
    override suspend fun emit(value: Pair<Int, List<Purchase>?>) {
        val responseCode = value.first
        // When both the purchase list and lastProductDetail are null, null itself is emitted.
        collector.emit(
            value.second?.flatMap {
                // Produces one entry for each product of each purchase, so a purchase with one
                // product and a purchase with two products emit three entries.
                it.products.map { product ->
                    TrackingIAPRequestModel(
                        product,
                        System.currentTimeMillis().toString(),
                        "android: purchase_flow: ${viewModel.getBillingResponseMessage(responseCode)}"
                    )
                }
            } ?: viewModel.lastProductDetail?.let {
                listOf(
                    TrackingIAPRequestModel(
                        it.productId,
                        System.currentTimeMillis().toString(),
                        "android: purchase_flow: ${viewModel.getBillingResponseMessage(responseCode)}"
                    )
                )
            }
        )
    }
}
