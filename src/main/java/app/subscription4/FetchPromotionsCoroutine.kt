/*
 * Forwards each result of the promotion-list flow to the LiveData, logging upstream errors instead
 * of rethrowing them.
 */
package app.subscription4

import androidx.lifecycle.LiveDataScope
import logging.Logger
import app.result.Result
import kotlinx.coroutines.flow.catch

suspend fun LiveDataScope<Result<*>>.fetchPromotionsCoroutine(
    repository: SubscriptionPromotionViewModel
) = repository.repository.getSubscriptionPromotions()
        .catch { Logger.log(it) }
        .collect(this::emit)
