/*
 * Relays each subscription Result as it is to the LiveData scope that SubscribeAction receives,
 * with no filtering or mapping.
 */
package app.profile

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SubscribeCollector(
    private val scope: LiveDataScope<Result<*>>
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        scope.emit(value)
    }
}
