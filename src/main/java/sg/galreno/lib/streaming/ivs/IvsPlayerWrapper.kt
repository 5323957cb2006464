/*
 * Adapts the IVS PlayerView to the app's VideoPlayer interface, so callers drive loading, play,
 * pause and release while IVS callbacks are turned into PlayerListener events. init must run
 * before playback, because it registers the internal listener that release later removes. The
 * pausedByCaller flag is shared: pause sets it, setDataSource and startPlayback clear it, and the
 * listener reads it to decide whether to restart playback when the player goes IDLE. Volume,
 * looping, scale mode and attachView calls are accepted but have no effect.
 */
package sg.galreno.lib.streaming.ivs

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View

import app.dispatch.ActivityActionRunnable
import app.player.PlayerListener
import app.player.VideoPlayer
import app.player.VideoPlayer.PlayerState

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextMetadataCue

import app.logging3.Logger2

import java.nio.ByteBuffer

class IvsPlayerWrapper : PlayerView, VideoPlayer {

    /**
     * Receives first-frame and state events; while it is null, events are dropped by the safe
     * calls.
     */
    private var listener: PlayerListener? = null

    /**
     * True only after pause(), so the IDLE handler can tell a caller's pause from the player
     * stopping by itself.
     */
    private var pausedByCaller = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Loads and starts at once; the flag is cleared before play() so that a later IDLE restarts
     * playback.
     */
    override fun setDataSource(videoUrl: String) {
        player.load(Uri.parse(videoUrl))
        pausedByCaller = false
        player.play()
    }

    override fun startPlayback() {
        pausedByCaller = false
        player.play()
    }

    override fun getDuration(): Long = player.duration

    /**
     * Turns on adaptive quality, hides the built-in controls, enables rebuffer-to-live and low
     * latency, then registers the listener without which no callbacks reach this wrapper.
     */
    override fun init() {
        player.setAutoQualityMode(true)
        controls.showControls(false)
        setControlsEnabled(false)
        player.apply {
            setRebufferToLive(true)
            setLiveLowLatencyEnabled(true)
            addListener(playerListener)
        }
    }

    /**
     * Only PLAYING counts, so BUFFERING or READY report false.
     */
    override fun isPlaying(): Boolean {
        return player.state == Player.State.PLAYING
    }

    override fun pause() {
        pausedByCaller = true
        player.pause()
    }

    override fun release() {
        player.removeListener(playerListener)
        player.release()
    }

    override fun setVolume(volume: Float) {
        // Do nothing.
    }

    /**
     * Always reports full volume because setVolume does not change anything.
     */
    override fun getVolume(): Float {
        return 1F
    }

    /**
     * Returns true whatever the player does with the position.
     */
    override fun seekTo(position: Long): Boolean {
        player.seekTo(position)
        return true
    }

    override fun setLooping(looping: Boolean) {
        // Do nothing.
    }

    override fun setBlsListener(playerListener: PlayerListener) {
        listener = playerListener
    }

    override fun setScaleMode(scaleMode: Int) {
        // Do nothing.
    }

    override fun attachView(
        view: View,
        transparent: Boolean,
        mirror: Boolean
    ) {
        // Do nothing.
    }

    /**
     * One instance is kept in a field so that init adds, and release removes, the same listener
     * object.
     */
    private val playerListener = object : Player.Listener() {

        // Never reset, so onRenderedFirstFrame fires at most once per wrapper, even after a new
        // setDataSource.
        private var isFirstFrame = true

        override fun onAnalyticsEvent(name: String, data: String) {
            Logger2.d("belive-ivs | IVSPlayer onAnalyticsEvent: $name $data")
        }

        override fun onCue(cue: Cue) {
            if (cue is TextMetadataCue) {
                val metadata = cue
                Logger2.d("belive-ivs | IVSPlayer | Received Text Metadata: ${metadata.text}")
            }
        }

        // Moves playback to the newly reported duration; the log line reads getDuration() rather
        // than the parameter.
        override fun onDurationChanged(newDuration: Long) {
            Logger2.d("belive-ivs | IVSPlayer New duration: ${getDuration()}")
            player.seekTo(newDuration)
        }

        override fun onQualityChanged(quality: Quality) {
            Logger2.d("belive-ivs | IVSPlayer | Quality changed to $quality")
        }

        override fun onMetadata(type: String, data: ByteBuffer) {
            // Do nothing.
        }

        override fun onRebuffering() {
            Logger2.d("belive-ivs | IVSPlayer | onRebuffering")
        }

        override fun onSeekCompleted(position: Long) {
            // Do nothing.
        }

        override fun onError(exception: PlayerException) {
            // Do nothing.
        }

        override fun onStateChanged(state: Player.State) {
            Logger2.d("belive-ivs | PlayerLog | Current state: $state")
            when (state) {
                Player.State.READY -> {
                    // The first READY is reported as the first rendered frame.
                    if (isFirstFrame) {
                        isFirstFrame = false
                        listener?.onRenderedFirstFrame()
                    }
                }
                Player.State.IDLE -> {
                    // IDLE restarts playback at once unless the caller paused, so the player does not stay stopped.
                    if (!pausedByCaller) {
                        player.play()
                    }
                }
                Player.State.ENDED -> {
                    // Schedules ActivityActionRunnable on this view 10000 ms (10 seconds) after
                    // the stream ends; ENDED itself is not forwarded below.
                    postDelayed(ActivityActionRunnable(this@IvsPlayerWrapper), 10000)
                }
                Player.State.PLAYING -> {
                    Logger2.d("belive-ivs | IVSPlayer Available Qualities: ${player.qualities}")
                }
                else -> {
                    // Do nothing.
                }
            }

            // Convert the current state for the registered listener
            if (state != Player.State.ENDED) {
                // For example, BUFFERING maps to PlayerState.BUFFERING, while IDLE reaches the
                // listener through the else branch as PlayerState.IDLE.
                listener?.onStateChanged(
                    when (state) {
                        Player.State.READY -> PlayerState.READY
                        Player.State.BUFFERING -> PlayerState.BUFFERING
                        Player.State.PLAYING -> PlayerState.PLAYING
                        Player.State.ENDED -> PlayerState.ENDED
                        else -> PlayerState.IDLE
                    }
                )
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            // Do nothing.
        }
    }
}
