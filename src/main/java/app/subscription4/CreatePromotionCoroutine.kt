/*
 * Builds a promotion creation request from the type, the optional price and discount, the minimum
 * and the limit. Each result the repository's flow emits is forwarded to the LiveData.
 */
package app.subscription4

import androidx.lifecycle.LiveDataScope
import logging.Logger
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionCreationRequest

suspend fun LiveDataScope<Result<*>>.createPromotionCoroutine(
    repository: SubscriptionPromotionViewModel,
    type: Int,
    price: Int?,
    discount: Int?,
    minimum: Int,
    limit: Int
) = SubscriptionPromotionCreationRequest(
    type,
    price,
    discount,
    minimum,
    limit
).run {
    // Upstream failures are logged and end the flow rather than being rethrown.
    repository.repository.createSubscriptionPromotion(this)
            .catch { Logger.log(it) }
            .collect(this@createPromotionCoroutine::emit)
}
