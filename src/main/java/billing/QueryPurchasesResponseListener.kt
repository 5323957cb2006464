package billing

import app.logging3.Logger2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import sg.galreno.klive.billing.BillingManager

/**
 * Hands the in-app purchases the store still holds to the manager's purchases, so unfinished ones
 * are verified and consumed; logs how long the query took.
 */
class QueryPurchasesResponseListener(private val startTimeMillis: Long, private val manager: BillingManager) :
    PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        Logger2.log("queryPurchases took ${System.currentTimeMillis() - startTimeMillis} ms, code ${billingResult.responseCode}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.purchasesLiveData.postValue(purchases)
        }
    }
}
