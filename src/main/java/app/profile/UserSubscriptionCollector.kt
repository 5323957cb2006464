/*
 * Re-emits each subscription-status Result unchanged into the LiveData scope supplied by
 * UserSubscriptionFetcher.
 */
package app.profile

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class UserSubscriptionCollector(
    private val scope: LiveDataScope<Result<*>>
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        scope.emit(value)
    }
}
