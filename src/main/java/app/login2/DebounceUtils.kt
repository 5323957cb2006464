package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DebounceUtils {
    /** Runs block in scope after waitMs; cancelling the returned job before then drops it. */
    fun debounce(scope: CoroutineScope, waitMs: Long, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch {
            delay(waitMs)
            block()
        }
}
