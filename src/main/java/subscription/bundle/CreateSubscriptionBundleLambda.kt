/*
 * Builds a creation request from the bundle and product ids and re-emits each result of the
 * repository's flow into a LiveData scope for observers.
 */
package subscription.bundle

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger.log as logE
import app.result.Result
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleCreationRequest

class CreateSubscriptionBundleLambda(
    private val bundleId: Int,
    private val productId: Int,
    private val viewModel: SubscriptionBundleViewModel
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        val request =
            SubscriptionBundleCreationRequest(bundleId, productId)
        viewModel.repository.run {
            createSubscriptionBundle(request)
                .catch {
                    // Upstream failures are only logged, and the flow then ends without emitting
                    // anything for them.
                    logE(it)
                }
                .collect {
                    scope.emit(it)
                }
        }
    }

}
