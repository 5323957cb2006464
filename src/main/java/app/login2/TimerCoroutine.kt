package app.login2

import app.logging3.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

object TimerCoroutine {
    /**
     * An interval of zero or less runs the action once. The interval counts from the end of each
     * action, so runs are spaced by action time plus interval. Cancellation is logged and the
     * function returns normally.
     */
    suspend fun run(delay: Long, delayInterval: Long, action: () -> Unit) {
        try {
            delay(delay)
            if (delayInterval <= 0) {
                action()
                return
            }
            // Repeats until the coroutine is cancelled
            while (true) {
                action()
                delay(delayInterval)
            }
        } catch (e: CancellationException) {
            Logger2.logMessage("Coroutine cancelled - ${e.message}")
        }
    }

    /** The same timer as a block to launch, e.g. launch(block = TimerCoroutine(0, 1000) { tick() }). */
    operator fun invoke(delay: Long, delayInterval: Long, doOnNext: () -> Unit): suspend CoroutineScope.() -> Unit =
        { run(delay, delayInterval, doOnNext) }
}
