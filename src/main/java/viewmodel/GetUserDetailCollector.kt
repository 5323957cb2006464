/*
 * Forwards each user-detail result unchanged into a LiveDataScope, which hands it to the
 * LiveData's observers.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class GetUserDetailCollector(private val collector: LiveDataScope<Result<*>>) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        collector.emit(value)
    }
}
