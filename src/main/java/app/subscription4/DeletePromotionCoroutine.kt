/*
 * Sends a delete request for the promotion with the given id and forwards each emitted result to
 * the LiveData. Upstream errors are logged and end collection.
 */
package app.subscription4

import androidx.lifecycle.LiveDataScope
import logging.Logger
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionDeleteRequest

suspend fun LiveDataScope<Result<*>>.deletePromotionCoroutine(
    repository: SubscriptionPromotionViewModel,
    id: Int
) = SubscriptionPromotionDeleteRequest(id).run {
    repository.repository.deleteSubscriptionPromotion(this)
            .catch { Logger.log(it) }
            .collect(this@deletePromotionCoroutine::emit)
}
