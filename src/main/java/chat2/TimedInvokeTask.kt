/*
 * Runs its callback once and then cancels the whole Timer, so no task scheduled on that timer runs
 * afterwards.
 */
package chat2

import app.logging3.Logger2
import java.util.Timer
import java.util.TimerTask

internal class TimedInvokeTask(val name: String, val timer: Timer, val callback: () -> Unit) :
    TimerTask() {
    override fun run() {
        Logger2.log("invoke task $name with instance $timer")
        callback.invoke()
        timer.cancel()
        Logger2.log("shutdown $name with instance $timer")
    }
}
