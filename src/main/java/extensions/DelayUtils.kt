package extensions

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Runs an action later: on the main thread, or in a scope (and so not after the scope ends). */
object DelayUtils {
    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
    }

    fun postDelayed(scope: CoroutineScope, delayMillis: Long, action: () -> Unit): Job =
        scope.launch { delay(delayMillis); action() }
}

/** Runs action after initialDelay, then every period milliseconds, until the job is cancelled. */
fun CoroutineScope.launchPeriodic(context: CoroutineContext, initialDelay: Long, period: Long, action: () -> Unit): Job =
    launch(context) {
        delay(initialDelay)
        while (isActive) {
            action()
            delay(period)
        }
    }
