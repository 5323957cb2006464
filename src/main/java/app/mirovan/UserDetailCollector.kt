/*
 * Forwards every collected flow value into a LiveDataScope, so the LiveData behind that scope
 * re-emits it.
 */
package app.mirovan

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector

class UserDetailCollector<T>(private val scope: LiveDataScope<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        scope.emit(value)
    }
}
