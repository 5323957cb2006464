package app.achievement

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every collected achievement result into the given [LiveDataScope].
 */
class AchievementFetchCollector(private val scope: LiveDataScope<Result<*>?>) : FlowCollector<Result<*>?> {

    override suspend fun emit(value: Result<*>?) {
        // Null results are forwarded too, since the scope's type allows them.
        scope.emit(value)
    }

}
