package event

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.R
import app.ui.binding.StreamControlsBinding
import kotlinx.coroutines.Job
import sg.galreno.lib.streaming.model.ClubModel
import app.util.media.DateUtils
import app.login2.gone
import app.login2.visible
import util.DimensionUtils

/**
 * Holds one event row; the countdown fields are read and written by CountdownTask, which moves the
 * row between states.
 */
class EventViewHolder(
    val binding: StreamControlsBinding,
    val lifecycleOwner: LifecycleCoroutineScope,
    val listener: ClubSelectListener,
) : RecyclerView.ViewHolder(binding.root) {

    interface ClubSelectListener {
        fun onClubSelected(model: ClubModel)
    }

    companion object {
        const val STATE_NONE = 0
    }

    /**
     * Only STATE_NONE is a constant; these are per-instance values, so callers reach them through
     * a holder.
     */
    val STATE_UPCOMING = 1
    val STATE_COUNTDOWN = 2
    val STATE_ENDED = 3

    var state = STATE_NONE
    var startTime: Long = 0
    var duration: Long = 0
    var remainingTime: Long = 0
    var nextTickTime: Long = 0

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    var countdownJob: Job? = null

    @SuppressLint("SetTextI18n")
    fun showCountdown() = binding.actionView.run {
        val context = itemView.context
        // Less than a day left is shown in red, otherwise in blue
        if (remainingTime < ONE_DAY_MILLIS) {
            binding.primaryButton.setBackgroundColor(ContextCompat.getColor(context, R.color.event_red))
        } else {
            binding.primaryButton.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.event_blue))
        }
        // Takes seconds, so 90,000,000 ms left is passed as 90,000.
        val countDay = DateUtils.formatDurationWithUnits(
            remainingTime / 1000,
            context.getString(R.string.event_count_down_day),
            context.getString(R.string.event_count_down_days),
        )
        this.text = context.getString(R.string.event_count_down) + " $countDay"
    }

    /**
     * STATE_NONE takes the else branch, so an unset row shows the finished image like an ended
     * one.
     */
    fun applyState() {
        when (state) {
            STATE_UPCOMING -> {
                val padding = 0
                binding.secondaryView.visible()
                binding.tertiaryView.gone()
                binding.titleView.setPadding(padding)
                binding.titleView.setImageResource(R.drawable.img_event_coming_soon)
            }

            STATE_COUNTDOWN -> {
                binding.tertiaryView.visible()
                binding.secondaryView.gone()
                // Entering the countdown state draws the text at once instead of waiting for the
                // next tick.
                showCountdown()
            }

            else -> {
                // The finished image is inset by 15dp, while the coming-soon image gets no
                // padding.
                val padding = DimensionUtils.dp(15)
                binding.secondaryView.visible()
                binding.tertiaryView.gone()
                binding.titleView.setPadding(padding)
                binding.titleView.setImageResource(R.drawable.img_event_finished)
            }
        }
    }
}
