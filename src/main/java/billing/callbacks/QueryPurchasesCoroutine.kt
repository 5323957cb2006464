package billing.callbacks

import android.text.TextUtils
import billing.QueryPurchasesResponseListener
import com.android.billingclient.api.c_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.t_2
import kotlinx.coroutines.CoroutineScope
import m8.b_2
import m8.i_2
import sg.galreno.klive.billing.BillingManager

class QueryPurchasesCoroutine(
    private val manager: BillingManager
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Taken before any check so the listener always gets the moment the query began.
        val startTimeMillis = System.currentTimeMillis()
        val client = manager.billingClient
        // Without a billing client nothing is queried and the listener is never called.
        if (client != null) {
            val listener = QueryPurchasesResponseListener(startTimeMillis, manager)
            // The cast requires the billing client to be a c_2 and throws ClassCastException
            // otherwise.
            val clientImpl = client as c_2
            // Queries in-app purchases; the listener gets an error result when the client
            // is not ready, the product type is empty or the request could not be started.
            if (!clientImpl.a()) {
                listener.a(t_2.h, b_2.e)
            } else if (TextUtils.isEmpty("inapp")) {
                i_2.f("BillingClient", "Please provide a valid product type.")
                listener.a(t_2.d, b_2.e)
            } else if (clientImpl.f(p_2(clientImpl, "inapp", listener), 30000L, n_2(listener), clientImpl.b()) == null) {
                listener.a(clientImpl.d(), b_2.e)
            }
        }
    }
}
