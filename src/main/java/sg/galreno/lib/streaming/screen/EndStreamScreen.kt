package sg.galreno.lib.streaming.screen

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.customview.prelive.StreamingMode

/** The host's end-of-stream summary (secondView): views, duration and, in advance mode, likes and stars. */
class EndStreamScreen(context: Context) {
    val secondView = Summary(context)

    class Summary(context: Context) : LinearLayout(context) {
        var streamingMode: StreamingMode = StreamingMode.SIMPLE
        val txtViewsCount = line()
        val txtDuration = line()
        val txtLikeCount = line()
        val txtStarCount = line()

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.BLACK)
        }

        private fun line() = TextView(context).apply { setTextColor(Color.WHITE) }.also { addView(it) }
    }
}

/** Counts the advance mode's start down on the host's timer view, once a second. */
class StartCountdown(private val activity: BeDrabeVanActivity) {
    private var job: Job? = null

    fun start(seconds: Int) {
        job?.cancel()
        job = activity.lifecycleScope.launch {
            for (left in seconds downTo 0) {
                activity.binding.pkTimer.updateDisplay(left * 1000L)
                delay(1000L)
            }
        }
    }
}
