/*
 * Builds a subscription request from user, price and promo ids and streams the IAP repository's
 * results into a LiveData scope through SubscribeCollector.
 */
package app.profile

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.subscription.SubscribeRequest

class SubscribeAction(
    private val viewModel: ProfileViewModel,
    private val userId: Int,
    private val priceId: Int?,
    private val promoId: Int?
) {

    suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        val subscribeRequest = SubscribeRequest(
            userId,
            priceId,
            promoId
        )
        // Upstream errors are logged and end the stream without emitting anything to the scope.
        viewModel.iapRepository
            .subscribe(subscribeRequest)
            .catch { SubscribeErrorHandler(it).handle() }
            .collect(SubscribeCollector(scope))
    }
}
