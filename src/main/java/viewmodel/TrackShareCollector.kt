/*
 * Uses share-tracking results only for logging: success does nothing, generic and network errors
 * are logged as messages, and other Result types are ignored.
 */
package viewmodel

import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.FlowCollector

internal object TrackShareCollector : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Success -> {
            }
            is Result.GenericError -> {
                Logger2.logMessage(value.message)
            }
            is Result.NetworkError -> {
                Logger2.logMessage("network error!")
            }
            else -> Unit
        }
    }

}
