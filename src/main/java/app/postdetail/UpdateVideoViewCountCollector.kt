/*
 * Passes each view-count result straight to the LiveData, with no post event, unlike the report
 * collectors.
 */
package app.postdetail

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateVideoViewCountCollector constructor(private val liveData: LiveDataScope<Result<*>>) :
    FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        liveData.emit(value)
    }
}
