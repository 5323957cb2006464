package billing.callbacks

import billing.QueryPurchasesResponseListener
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import sg.galreno.klive.billing.BillingManager

class QueryPurchasesCoroutine(
    private val manager: BillingManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Taken before any check so the listener always gets the moment the query began.
        val startTimeMillis = System.currentTimeMillis()
        val client = manager.billingClient
        // Without a billing client nothing is queried and the listener is never called.
        if (client != null) {
            val listener = QueryPurchasesResponseListener(startTimeMillis, manager)
            // Queries in-app purchases; the listener gets an error result when the client is not
            // ready or the request could not be started.
            client.queryPurchasesAsync(BillingClient.ProductType.INAPP, listener)
        }
    }
}
