/*
 * Passes each Result from the flow unchanged into the LiveData builder scope, in arrival order.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class PushViewerLikeCollector(private val liveData: LiveDataScope<Result<*>>) :
    FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        liveData.emit(value)
    }

}
