/*
 * Reports the length of a video source, then polls every 100 ms to report progress and keep
 * playback looping between startTime and videoDuration.
 */
package postfilter

import kotlinx.coroutines.delay
import videosource.VideoPlayerSource
import app.util.ContextUtils

class DurationObserverJob(private val owner: BeautyEffectRenderer) {
    suspend fun run() {
        val player = owner.mediaSource as? VideoPlayerSource ?: return
        val durationMs = player.duration.toLong()
        owner.callback.onStart(ContextUtils.roundUpToSecond(durationMs) / 1000L)
        while (true) {
            val currentMs = player.currentPosition()
            val elapsedMs = (currentMs - owner.startTime).toLong()
            // Elapsed time counts from startTime but is divided by the full duration, so start
            // 2000, position 5000 and duration 10000 give 30 percent.
            val percent = (elapsedMs.toFloat() / player.duration.toFloat()) * 100f

            owner.callback.onProgress(
                percent.toInt(),
                (ContextUtils.roundUpToSecond(elapsedMs).toInt() / 1000).toLong()
            )

            // Loop playback inside the selected range
            if (player.currentPosition() >= owner.videoDuration) {
                player.seekTo(owner.startTime, true)
            }
            if (player.currentPosition() <= owner.startTime) {
                player.seekTo(owner.startTime, true)
            }
            // The loop never exits on its own and ends only when the coroutine is cancelled at
            // this delay.
            delay(100)
        }
    }
}
