/*
 * Publishes the store's answer to a product details query only when the billing result is OK. Any
 * other response code leaves the manager's current list untouched.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import sg.galreno.klive.billing.BillingManager

/** Hands the store's details of the queried top-ups to the manager's product details. */
class ProductDetailsListener(private val manager: BillingManager) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // postValue lets this run off the main thread.
            manager.skuDetailsLiveData.postValue(productDetailsList)
        }
    }
}
