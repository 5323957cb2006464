/*
 * Re-emits each user-detail Result unchanged into the LiveData scope passed in by
 * UserDetailFetcher.
 */
package app.profile

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class UserDetailCollector(private val scope: LiveDataScope<Result<*>>) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        scope.emit(value)
    }
}
