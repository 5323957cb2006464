/*
 * Sends a delete request for one bundle id through the view model's repository and re-emits each
 * result into the given LiveData scope.
 */
package subscription.bundle

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger.log as logE
import app.result.Result
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleDeleteRequest

class DeleteSubscriptionBundleLambda(
    private val bundleId: Int,
    private val viewModel: SubscriptionBundleViewModel
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        val request = SubscriptionBundleDeleteRequest(bundleId)
        viewModel.repository.run {
            deleteSubscriptionBundle(request)
                .catch {
                    // A thrown error is logged and ends the stream, and nothing is emitted for it.
                    logE(it)
                }
                .collect {
                    scope.emit(it)
                }
        }
    }

}
