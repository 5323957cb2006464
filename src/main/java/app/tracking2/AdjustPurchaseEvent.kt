package app.tracking2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Tells Adjust (attribution) of an in-app purchase: the product bought and the currency it was paid in. */
class AdjustPurchaseEvent(private val productId: String, private val currency: String) {
    fun launchIn(scope: CoroutineScope): Job = scope.launch {
        Adjust.trackEvent(AdjustEvent(EVENT).apply {
            addCallbackParameter("product_id", productId)
            addCallbackParameter("currency", currency)
        })
    }

    companion object {
        /** The event's name, as the purchase events are told apart in Adjust. */
        const val EVENT = "purchase"
    }
}
