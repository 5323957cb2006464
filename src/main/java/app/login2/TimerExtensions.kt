package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Runs [action] after [initialDelay] ms and then every [period] ms until the job or the scope is cancelled. */
fun CoroutineScope.launchTimer(context: CoroutineContext, initialDelay: Long, period: Long, action: () -> Unit): Job =
    launch(context) {
        delay(initialDelay)
        while (isActive) {
            action()
            delay(period)
        }
    }
