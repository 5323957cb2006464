/*
 * Each call recomputes the holder's remaining time from its start time and duration, updates the
 * countdown view when a tick is due, and once time is out marks the holder ended and cancels its
 * job.
 */
package event

// Updates the remaining time and switches the holder to the ended state once it runs out
class CountdownTask(private val holder: EventViewHolder) : Function0<Unit> {

    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - holder.startTime
        holder.remainingTime = holder.duration - elapsedTime
        if (holder.remainingTime > 0) {
            if (currentTime >= holder.nextTickTime) {
                // The first tick runs applyState to swap layouts, and applyState calls
                // showCountdown itself.
                if (holder.state != holder.STATE_COUNTDOWN) {
                    holder.state = holder.STATE_COUNTDOWN
                    holder.applyState()
                } else {
                    holder.showCountdown()
                }
            }
        } else {
            holder.state = holder.STATE_ENDED
            holder.applyState()
            holder.countdownJob?.cancel()
        }
    }
}
