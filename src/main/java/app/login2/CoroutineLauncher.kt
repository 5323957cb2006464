package app.login2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {

    //Use this to call an action with a delay
    fun startWithDelay(
        scope: CoroutineScope = GlobalScope,
        delay: Long = 0,
        coroutineContext: CoroutineContext = Dispatchers.Main,
        action: () -> Unit
    ): Job {
        // An interval of 0 makes the action run once after the delay.
        return startTimer(scope = scope,
            delay = delay ,
            delayInterval = 0L,
            coroutineContext = coroutineContext, action = action)
    }

    //Use this like a timer. see the params
    fun startTimer(
        scope: CoroutineScope = GlobalScope,
        delay: Long = 0L,
        delayInterval: Long = 0L,
        coroutineContext: CoroutineContext = Dispatchers.Main,
        action: () -> Unit): Job {
        // With the GlobalScope default, the job is not tied to any lifecycle. Callers stop it only
        // by cancelling the returned Job.
        return scope.launch(coroutineContext) {
            TimerCoroutine.run(delay, delayInterval, action)
        }
    }
}
