/*
 * Defers a querySkuDetails call on the billing manager, forwarding the stored consume parameters
 * and both callbacks unchanged when invoked.
 */
package billing.callbacks

import com.android.billingclient.api.BillingResult as f_2
import com.android.billingclient.api.ConsumeParams as g_2
import sg.galreno.klive.billing.BillingManager

class QueryPurchasesAction(
    private val manager: BillingManager,
    private val params: g_2,
    private val onSuccess: (billingResult: f_2, list: String?) -> Unit,
    private val onResponse: (responseCode: Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The manager decides when onSuccess or onResponse runs.
        manager.querySkuDetails(params, onSuccess, onResponse)
    }
}
