/*
 * Drives trimming of a video: it plays the video in a VideoView, fills a RecyclerView strip with
 * thumbnails and lets two handles narrow a selection drawn as the side margins of a crop frame.
 * Dragging a handle changes a margin, and applyCropBounds turns it into a time stored in
 * seekTarget or trimEnd, seeks the player there and shows the selected length. While the video
 * plays, run polls every 40 ms to move the scrubber and to jump back to seekTarget once playback
 * reaches trimEnd. path must be set before onLoadingStarted, and while duration is 0 every drag is
 * rejected.
 */
package app.video.player2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import app.media.CompletionListener
import app.util.ContextUtils

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoController(
    @JvmField val lifecycleOwner: LifecycleCoroutineScope,
    @JvmField val contentView: View,
    @JvmField val videoView: VideoView,
    @JvmField val durationText: TextView,
    @JvmField val selectedDurationText: TextView,
    val currentTimeText: TextView,
    @JvmField val frameList: RecyclerView,
    val scrubber: View,
    @JvmField val startHandle: View,
    @JvmField val endHandle: View,
    val cropFrame: View,
    @JvmField val loop: Boolean
) : Runnable {

    /**
     * Must be assigned before onLoadingStarted or loadFrames, or reading it throws.
     */
    lateinit var path: String
    @JvmField val handler = Handler()
    @SuppressLint("ClickableViewAccessibility")
    @JvmField val leftTouchListener: View.OnTouchListener
    @SuppressLint("ClickableViewAccessibility")
    @JvmField val rightTouchListener: View.OnTouchListener
    @JvmField val startGestureDetector: GestureDetector
    @JvmField val endGestureDetector: GestureDetector
    /**
     * Every use goes through a safe call, so seeks and pauses are skipped while this is null.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Video length in milliseconds, used as the divisor when mapping between pixels and time.
     */
    @JvmField var duration = 0
    @JvmField var ready = false
    /**
     * Start of the selection in milliseconds, where playback is sent back to.
     */
    @JvmField var seekTarget = 0
    /**
     * End of the selection in milliseconds; run restarts from seekTarget once playback reaches it.
     */
    @JvmField var trimEnd = 0

    init {
        videoView.setOnPreparedListener(PreparedListener(this))
        videoView.setOnCompletionListener(CompletionListener(this))
        leftTouchListener = TouchListener(this, 0)
        rightTouchListener = TouchListener(this, 1)
        startGestureDetector = GestureDetector(startHandle.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // e1 is the down event of the gesture, so the difference is measured from where
                // the drag began. It is positive when the finger moves right, which widens the
                // start margin.
                val newExcessWidth: Float = e1?.x ?: 0f
                val newEndPadding: Float = e2?.x ?: 0f
                val widthDifferenceCaused = newEndPadding - newExcessWidth
                val adjustGuideLayoutParams: ViewGroup.MarginLayoutParams =
                    cropFrame.layoutParams as ViewGroup.MarginLayoutParams
                // The margin moves, and playback pauses, only when applyCropBounds accepts the new
                // bounds. Otherwise the unchanged params are reassigned.
                if (applyCropBounds(
                        this@VideoController,
                        (adjustGuideLayoutParams.marginStart + widthDifferenceCaused).coerceAtLeast(0f),
                        adjustGuideLayoutParams.marginEnd.toFloat().coerceAtLeast(0f),
                        true
                    )
                ) {
                    adjustGuideLayoutParams.marginStart += widthDifferenceCaused.toInt()
                    mediaPlayer?.pause()
                }
                cropFrame.layoutParams = adjustGuideLayoutParams

                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })

        endGestureDetector = GestureDetector(startHandle.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                val newExcessWidth: Float = e1?.x ?: 0f
                val newEndPadding: Float = e2?.x ?: 0f
                // The sign is reversed here: dragging left gives a positive value, which grows the
                // end margin and moves the selection end earlier.
                val widthDifferenceCaused = newExcessWidth - newEndPadding
                val adjustGuideLayoutParams: ViewGroup.MarginLayoutParams =
                    cropFrame.layoutParams as ViewGroup.MarginLayoutParams

                if (applyCropBounds(
                        this@VideoController,
                        adjustGuideLayoutParams.marginStart.toFloat().coerceAtLeast(0f),
                        (adjustGuideLayoutParams.marginEnd + widthDifferenceCaused).coerceAtLeast(0f),
                        false
                    )
                ) {
                    adjustGuideLayoutParams.marginEnd += widthDifferenceCaused.toInt()
                    mediaPlayer?.pause()
                }
                cropFrame.layoutParams = adjustGuideLayoutParams
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })
    }


    companion object {
        fun applyCropBounds(
            videoController: VideoController,
            newStartPadding: Float,
            newEndPadding: Float,
            adjustStart: Boolean
        ): Boolean {
            // Width in pixels of a 3 second selection, the smallest allowed crop
            val minWidth = 3000f / videoController.duration * videoController.frameList.width

            // Rejects margins that leave less than minWidth between them. With a duration of 60000
            // ms and a 1200 px strip, minWidth is 60 px, so margins summing past 1140 px fail.
            // While duration is 0, minWidth is infinite and every call returns false.
            if (newStartPadding + newEndPadding > videoController.frameList.width - minWidth) {
                return false
            }

            // Margins map linearly to time. A 300 px start margin gives 300 / 1200 * 60000 = 15000
            // ms, and a 120 px end margin gives trimEnd = 60000 - 6000 = 54000 ms.
            videoController.seekTarget =
                (newStartPadding / videoController.frameList.width * videoController.duration).toInt()
            videoController.trimEnd =
                videoController.duration - (newEndPadding / videoController.frameList.width * videoController.duration).toInt()

            // The player shows the edge being dragged: the start for the left handle and the end
            // for the right one.
            val desiredSeekTo = if (adjustStart) {
                videoController.seekTarget
            } else {
                videoController.trimEnd
            }

            videoController.seekTo(desiredSeekTo)
            // For the example above, the label shows the 39000 ms span.
            videoController.selectedDurationText.text =
                ContextUtils.formatDurationMs((videoController.trimEnd - videoController.seekTarget).toLong())
            return true
        }
    }

    fun getClampedEnd(): Int = min(trimEnd, duration)

    /**
     * On API 26 and up, SEEK_CLOSEST lands on the exact frame, while the older overload lands on a
     * sync frame.
     */
    fun seekTo(desiredSeekTo: Int) {
        if (Build.VERSION.SDK_INT >= 26) {
            mediaPlayer?.seekTo(
                desiredSeekTo.toLong(), MediaPlayer.SEEK_CLOSEST
            )
        } else {
            mediaPlayer?.seekTo(desiredSeekTo)
        }
    }

    fun moveScrubber(currentLevel: Int) {
        // Centres the scrubber on the playback point: at 30000 ms of 60000 on a 1200 px strip, it
        // sits at 600 px minus half its own width.
        val x: Float = ((currentLevel.toFloat() / duration) * frameList.width) - scrubber.width / 2
        scrubber.translationX = x
    }

    override fun run() {
        // Nothing updates while playback is paused or mediaPlayer is null, but polling continues.
        if (mediaPlayer?.isPlaying == true) {
            val currentPosition: Int = videoView.currentPosition

            currentTimeText.text = ContextUtils.formatDurationMs(currentPosition.toLong())
            moveScrubber(currentPosition)
            val desiredSeekTo: Int = seekTarget
            // Reaching trimEnd jumps back to seekTarget, so only the selection replays.
            if (currentPosition >= trimEnd) {
                seekTo(desiredSeekTo)
            }
            // A position before the selection start is corrected only on API 26 and up.
            if (currentPosition < seekTarget) {
                if (Build.VERSION.SDK_INT >= 26) {
                    seekTo(desiredSeekTo)
                }
            }
        }
        // Reposts itself unconditionally, so once started it repeats every 40 ms until its
        // callbacks are removed from handler.
        handler.postDelayed(this, 40L)
    }

    /** Shows the video at [path] and fills the frame strip from it. */
    suspend fun onLoadingStarted() {
        // VideoView is a view, so its path is set on the main thread. loadFrames then runs in the
        // caller's context.
        withContext(Dispatchers.Main) { videoView.setVideoPath(path) }
        loadFrames()
    }

    suspend fun loadFrames() {
        val retriever = MediaMetadataRetriever()
        val bitmaps = ArrayList<Bitmap>()
        try {
            retriever.setDataSource(path)
            // The metadata value is in milliseconds. A missing or unparsable value falls back to
            // duration.
            val videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: duration.toLong()
            // 12 thumbnails taken at evenly spaced points of the video
            for (i in 0 until 12) {
                // getFrameAtTime takes microseconds, hence the factor 1000. For a 13000 ms video,
                // the times are 0, 1000, … 11000 ms.
                val frame = retriever.getFrameAtTime(
                    i.toLong() * videoDuration * 1000 / 13,
                )

                // Null frames are dropped, so the strip can hold fewer than 12 items.
                frame?.let(bitmaps::add)
            }
        } finally {
            // The retriever is released even when setDataSource or extraction throws. The
            // exception then propagates and no adapter is set.
            retriever.release()
        }
        withContext(Dispatchers.Main) {
            // Each item gets a twelfth of the strip width, for example 100 px on a 1200 px strip,
            // with any integer remainder left over.
            frameList.adapter = FrameStripAdapter(bitmaps, frameList.width / 12)
        }
    }
}
