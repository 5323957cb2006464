/*
 * Streams the repository's bundle results into a LiveData scope, logging and swallowing any
 * upstream error.
 */
package subscription.bundle

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger.log as logE
import app.result.Result

class GetSubscriptionBundlesLambda(
    private val viewModel: SubscriptionBundleViewModel
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<*>>) {
        viewModel.repository.run {
            getSubscriptionBundles()
                .catch {
                    logE(it)
                }
                .collect {
                    // catch covers only the upstream flow, so an exception thrown by emit
                    // propagates to the caller.
                    scope.emit(it)
                }
        }
    }
}
