/*
 * Wraps the IVS MediaPlayer behind the VideoPlayer interface and draws it into a caller-supplied
 * SurfaceView. init must run first, because every other method acts through the nullable player
 * and does nothing while it is null. setDataSource or play2 then starts playback and a periodic
 * health loop. The inner playerListener turns IVS events into PlayerListener callbacks, unmutes on
 * the first PLAYING state and arms a buffering timeout. The SurfaceHolder callbacks keep the
 * player's output surface in step with the view. Failures from the player, the buffering timeout
 * and the health loop all reach the caller through listener.onError.
 */
package app.ivs

import android.content.Context
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.MediaPlayer
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.Size
import com.amazonaws.ivs.player.TextMetadataCue
import app.logging3.Logger2
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.max

class IvsPlayerWrapper2(context: Context) : VideoPlayer, SurfaceHolder.Callback {

    /**
     * Held weakly so the wrapper does not keep the Context alive; if it has been collected before
     * init, player stays null.
     */
    private val contextRef = WeakReference(context)
    private var player: MediaPlayer? = null
    private var listener: PlayerListener? = null
    private var surfaceView: SurfaceView? = null
    private var surfacePending: Boolean = false
    /**
     * Written from the main-thread listener and read and cleared from the IO coroutine in
     * startBufferTimer, so it is volatile; non-null means a buffering timeout is already pending.
     */
    @Volatile
    private var bufferLatch: CountDownLatch? = null
    /**
     * The last size from onVideoSizeChanged, kept so attachView can size a view attached after the
     * video started; (0, 0) means unknown.
     */
    private var videoSize: Pair<Int, Int> = Pair(0, 0)
    private var bufferJob: Job? = null
    /**
     * Updated by onMetadata and compared against the clock in startAlivenessCheck.
     */
    private var lastMetadataTime = System.currentTimeMillis()

    override val isPlaying: Boolean
        get() = player?.state == Player.State.PLAYING

    override val duration: Long
        get() = player?.duration ?: 0

    /**
     * Reads always return 1 and writes are ignored; the real volume is 0 from init and 1 from the
     * first PLAYING state.
     */
    override var volume: Float
        //player volume is set in render first frame
        get() = 1f
        set(volume) {
        }

    /**
     * Starts muted with auto quality and low-latency live playback; listener callbacks begin from
     * here.
     */
    override fun init() {
        contextRef.get()
            ?.let {
                player = MediaPlayer(it).apply {
                    setAutoQualityMode(true)
                    setVolume(0f)  // muted by default
                    setRebufferToLive(true)
                    setLiveLowLatencyEnabled(true)
                    addListener(playerListener)
                }
            }
    }

    override fun setScaleMode(mode: Int) {}
    override fun setLooping(looping: Boolean) {}

    override fun play2() {
        player?.play()
        startAlivenessCheck()
    }

    override fun pause() {
        bufferJob?.cancel()
        bufferJob = null
        player?.pause()
    }

    /**
     * Always reports success, even when there is no player.
     */
    override fun seekTo(position: Long): Boolean {
        player?.seekTo(position)
        return true
    }

    /**
     * The job is cancelled and nulled so a later play2 could start a new loop, but the context is
     * cleared as well, so init after release creates no player.
     */
    override fun release() {
        bufferJob?.cancel()
        bufferJob = null

        surfaceView?.holder?.removeCallback(this)
        surfaceView = null

        player?.removeListener(playerListener)
        player?.release()
        player = null
        listener = null

        contextRef.clear()
    }

    override fun setDataSource(url: String) {
        Logger2.i("streamco-ivs | playUrl | playbackUrl : $url")
        player?.load(Uri.parse(url))
        player?.play()
        startAlivenessCheck()
    }

    override fun setBlsListener(listener: PlayerListener?) {
        this.listener = listener
    }

    /**
     * Any other View type throws. The surface is handed to the player at once, and if it does not
     * exist yet, surfaceCreated supplies it later.
     */
    override fun attachView(surface: View?, rotationEnabled: Boolean, mirrorEnabled: Boolean) {
        if (surface !is SurfaceView) {
            throw IllegalArgumentException("the preview must be a Surface")
        }
        surfaceView = surface

        // Removing before adding keeps a second attach of the same view from registering this
        // callback twice.
        surface.holder.removeCallback(this)
        surface.holder.addCallback(this)

        val newSurface = surfaceView?.holder?.surface

        updatePlayerSurface(newSurface)

        // A zero size means no video dimensions yet, which also keeps resizeSurfaceView from
        // dividing by a zero width.
        if (videoSize.first != 0 && videoSize.second != 0) {
            surfaceView?.let { resizeSurfaceView(it, videoSize.first, videoSize.second) }
        }
    }


    private val playerListener = object : Player.Listener() {
        // A field of the single playerListener, so the unmute and onRenderedFirstFrame happen once
        // per wrapper, not once per loaded URL.
        private var firstFrame = true

        override fun onAnalyticsEvent(eventName: String, eventData: String) {
            Logger2.i("streamco-ivs | IVSPlayer onAnalyticsEvent: $eventName $eventData")
        }

        override fun onCue(p0: Cue) {
            Logger2.i("streamco-ivs | IVSPlayer | onCue: $p0")
            if (p0 is TextMetadataCue) Logger2.i(
                "streamco-ivs | IVSPlayer | Received Text Metadata: ${p0.text}"
            )
        }

        override fun onDurationChanged(duration: Long) {
            Logger2.i("streamco-ivs | IVSPlayer New duration: ${this@IvsPlayerWrapper2.duration}")
            // Seeks to the newly reported duration, which is the end of the current media.
            player?.seekTo(duration)
        }

        override fun onError(exception: PlayerException) {
            listener?.onError(PlaybackError())
            Logger2.i(
                "streamco-ivs | IVSPlayer onError: ${exception.code} - ${exception.message}"
            )
            Logger2.logError(exception)
        }

        override fun onMetadata(type: String, data: ByteBuffer) {
            Logger2.i("streamco-ivs | IVSPlayer onMetadata: $type")
            lastMetadataTime = System.currentTimeMillis()
        }

        override fun onQualityChanged(quality: Quality) {
            Logger2.i("streamco-ivs | IVSPlayer | Quality changed to $quality")
        }

        override fun onRebuffering() {
            Logger2.i("streamco-ivs | IVSPlayer | onRebuffering")
        }

        override fun onSeekCompleted(position: Long) {
            Logger2.i("streamco-ivs | IVSPlayer | onSeekCompleted")
        }

        override fun onStateChanged(state: Player.State) {
            Logger2.i("streamco-ivs | PlayerLog | Current state: $state")
            when (state) {
                // ENDED is forwarded here and skipped in the mapping below, so it is reported only
                // once.
                Player.State.ENDED -> listener?.onStateChanged(VideoPlayer.PlayerState.ENDED)

                Player.State.BUFFERING -> {
                    // A pending latch means a timer is already running, so repeated BUFFERING
                    // states start no second one.
                    if (bufferLatch == null) {
                        startBufferTimer()
                    }
                }

                Player.State.PLAYING -> {
                    if (firstFrame) {
                        firstFrame = false
                        listener?.onRenderedFirstFrame()
                        player?.setVolume(1f)
                    }
                    Logger2.i(
                        "streamco-ivs | IVSPlayer Available Qualities: ${player?.qualities}"
                    )

                    if (surfacePending) {
                        updatePlayerSurface(surfaceView?.holder?.surface)
                    }
                    // Releases a pending buffer timer, which then sees the player playing and
                    // reports no error.
                    bufferLatch?.countDown()
                    surfacePending = false
                }

                else -> {}
            }
            // Every state other than ENDED is forwarded, and any state not matched below is
            // reported as IDLE.
            if (state != Player.State.ENDED) {
                listener?.onStateChanged(
                    when (state) {
                        Player.State.READY -> VideoPlayer.PlayerState.READY
                        Player.State.BUFFERING -> VideoPlayer.PlayerState.BUFFERING
                        Player.State.PLAYING -> VideoPlayer.PlayerState.PLAYING
                        else -> VideoPlayer.PlayerState.IDLE
                    }
                )
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            Logger2.i("Player layout params changed $width $height")
            videoSize = Pair(width, height)
            surfaceView?.let { resizeSurfaceView(it, videoSize.first, videoSize.second) }
        }
    }

    /**
     * The IO coroutine waits up to 20 seconds for PLAYING to count the latch down. Whether the
     * wait ends by countDown or by timeout, the latch is cleared and an error is raised only if
     * the player is not playing at that moment. The error is posted on the main thread.
     */
    private fun startBufferTimer() {
        Logger2.i("streamco-ivs | startBufferTimer")
        bufferLatch = CountDownLatch(1)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                bufferLatch?.await(20, TimeUnit.SECONDS)
                bufferLatch = null
                val isPlaying = this@IvsPlayerWrapper2.isPlaying
                if (!isPlaying) {
                    withContext(Dispatchers.Main) {
                        listener?.onError(PlaybackError())
                    }
                }
                Logger2.i(
                    "streamco-ivs | startBufferTimer | released | isPlaying = $isPlaying"
                )
            } catch (e: InterruptedException) {
                Logger2.i("streamco-ivs | startBufferTimer | timeout")
                withContext(Dispatchers.Main) {
                    listener?.onError(PlaybackError())
                }
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Logger2.i("Surface changed")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Logger2.i("Surface created")
        updatePlayerSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Logger2.i("Surface destroyed")
        // A null surface detaches the player from the surface that is being destroyed.
        updatePlayerSurface(null)
    }

    /**
     * Grows the view to cover its parent while keeping the video's aspect ratio, so the overflow
     * is cropped. For example, a 1080x1920 parent with 1920x1080 video gives a ratio of 0.5625 and
     * scaledWidth 607.5, which is not above 1920, so the width becomes 3413 and the size
     * 3413x1920. A 1080x500 parent gives a height of 607 and a size of 1080x607.
     */
    private fun resizeSurfaceView(surfaceView: SurfaceView, videoWidth: Int, videoHeight: Int) {
        // Nothing happens if the view has no parent View; otherwise the parent must be a
        // FrameLayout, or the cast below throws.
        val parentView = surfaceView.parent as? View ?: return
        var parentWidth = parentView.width
        var parentHeight = parentView.height

        // Calculate video aspect ratio and scale factor
        val videoRatio = videoHeight.toFloat() / videoWidth
        val scaledWidth = parentWidth * videoRatio

        if (parentHeight < scaledWidth) {
            parentHeight = max(scaledWidth.toInt(), parentHeight)
        } else {
            parentWidth = max((parentHeight / videoRatio).toInt(), parentWidth)
        }

        val targetSize = Size(parentWidth, parentHeight)
        val layoutParams = surfaceView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = targetSize.width
        layoutParams.height = targetSize.height
        surfaceView.layoutParams = layoutParams
    }

    private fun updatePlayerSurface(surface: Surface?) {
        Logger2.i("Updating player surface: $surface")
        player?.setSurface(surface)
    }

    /**
     * Only one loop runs at a time, and pause and release clear bufferJob so it can restart. The
     * timestamp is reset first so that stale metadata time from earlier playback does not fail the
     * first check.
     */
    private fun startAlivenessCheck() {
        if (bufferJob != null) return
        lastMetadataTime = System.currentTimeMillis()
        val checkFunction: () -> Unit = {
            val diff = System.currentTimeMillis() - lastMetadataTime
            if (diff > 20_000) {  // 20 seconds without metadata
                GlobalScope.launch(Dispatchers.Main) {
                    Logger2.log("checkPlayerAlivePeriodic() | exceed time | call error")
                    listener?.onError(PlaybackError())
                }
            }
            if (player?.state == Player.State.PLAYING && player?.statistics?.renderedFrames == 0) {
                Logger2.log("checkPlayerAlivePeriodic() | rendered frame zero | call error")
                listener?.onError(PlaybackError())
            }
        }

        // Runs the check right away and then every 5 seconds until cancelled
        bufferJob = GlobalScope.launch(Dispatchers.Main) {
            while (isActive) {
                checkFunction()
                delay(5000L)
            }
        }

    }
}
