package sg.galreno.lib.streaming.screen

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.prelive.StreamingMode

/** The host's end-of-stream summary (secondView): views, duration and, in advance mode, likes and stars. */
class EndStreamScreen(context: Context) {
    val secondView = Summary(context)

    class Summary(context: Context) : LinearLayout(context) {
        val txtViewsCount = line(R.string.bls_end_stream_views)
        val txtDuration = line(R.string.bls_end_stream_duration)
        val txtLikeCount = line(R.string.bls_end_stream_likes)
        val txtStarCount = line(R.string.bls_end_stream_stars)
        /** Likes and stars are counted in advance mode only: their rows show in it alone. */
        var streamingMode: StreamingMode = StreamingMode.SIMPLE
            set(value) {
                field = value
                listOf(txtLikeCount, txtStarCount).forEach { (it.parent as View).isVisible = value == StreamingMode.ADVANCE }
            }

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.BLACK)
        }

        /** A row of the summary: its name, then the number that the end call fills in. */
        private fun line(name: Int) = TextView(context).apply { setTextColor(Color.WHITE) }.also { number ->
            addView(LinearLayout(context).apply {
                addView(TextView(context).apply { setTextColor(Color.LTGRAY); text = context.getString(name); setPadding(0, 0, 24, 0) })
                addView(number)
            })
        }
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
