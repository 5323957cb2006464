/*
 * Text view that shows an elapsed time as HH:MM:SS and runs a single-thread scheduler while
 * active. start records the start time and schedules a TimerTickRunnable once per second.
 * computeStreamDuration adds the time since start to backupDuration and stores the sum in
 * totalElapsedStreamingTime, which updateText formats. stop shuts the scheduler down and refreshes
 * the text.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import outline.TimerTickRunnable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TimerView : AppCompatTextView {

    @JvmField
    var listener: TimerListener? = null

    private var executor: ScheduledExecutorService? = null

    private var startTime: Long = 0

    @JvmField
    var totalElapsedStreamingTime: Long = 0

    var backupDuration = 0L

    @JvmField
    var durationLimitation: Long = -1L


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    @Synchronized
    fun computeStreamDuration() : Long {
        // backupDuration carries time from before the current start, since startTime is reset on
        // every start.
        totalElapsedStreamingTime = (System.currentTimeMillis() - startTime) + backupDuration
        return totalElapsedStreamingTime
    }

    fun updateText() {
        // Shows the last stored total, not the live time. Example: 3725000 ms is 3725 s, shown as
        // 01:02:05. Hours do not wrap at 24.
        val duration = totalElapsedStreamingTime / 1000
        val hours = duration / 3600
        val minutes = duration / 60 % 60
        val seconds = duration % 60

        val displayTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        this.text = displayTime
    }

    fun start() {
        synchronized(this@TimerView) {
            // Only a start with no scheduler running schedules ticks; repeated calls while running
            // do nothing. The first tick comes 1000 ms after start.
            if (executor == null) {
                startTime = System.currentTimeMillis()

                updateText()
                executor = Executors.newSingleThreadScheduledExecutor()

                val timerTickRunnable = TimerTickRunnable(this, 0)

                executor?.scheduleWithFixedDelay(timerTickRunnable, 1000, 1000, TimeUnit.MILLISECONDS)
            }
        }
    }

    @Synchronized
    fun stop() {
        // shutdown stops further periodic ticks. When no scheduler exists, stop does nothing.
        val hasExecutor = executor?.run {
            shutdown()
            true
        } ?: false

        if (hasExecutor) {
            executor = null
            updateText()
        }
    }

    fun getStreamDurationTime(): Long {
        return computeStreamDuration()
    }

    interface TimerListener {
        fun onTick()
    }

}
