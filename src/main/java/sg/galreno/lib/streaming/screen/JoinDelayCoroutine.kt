/*
 * Suspends the caller for 20000 milliseconds, that is 20 seconds, each time run is called.
 */
package sg.galreno.lib.streaming.screen

import kotlinx.coroutines.delay

class JoinDelayCoroutine() {
    suspend fun run() {
        delay(20000)
    }
}
