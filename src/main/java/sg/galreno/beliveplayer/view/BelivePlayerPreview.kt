/*
 * Wraps a player_view layout that holds a StyledPlayerView and a background view, and passes
 * settings through to the player view: resize mode, controller use, hide-on-touch, content keeping
 * and the attached player. Two flags track orientation. landscape is updated on configuration
 * changes, hostLandscape is set by the host, and together they choose the resize mode. A playing
 * flag follows resume, pause and auto-start calls. setSpeed rejects live content by switching off
 * the shared SessionState, and rejects out-of-range speeds by throwing.
 */
package sg.galreno.beliveplayer.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.knockknock.live.R
import logging.Logger
import com.google.android.exoplayer2.metadata.MetadataOutput
import app.datasource.OrientationCallback
import playback.DelayedRunnable
import com.google.android.exoplayer2.PlaybackParameters
import session.SessionState
import sg.galreno.beliveplayer.autosize.AutoResizeImageButton
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.video.VideoListener

class BelivePlayerPreview : FrameLayout, BelivePlayerView.ControllerStateCallback {

    companion object {
        private const val DEFAULT_STATE: Int = 0
    }

    internal var playerView: StyledPlayerView? = null
    private var autoStart = true
    private var background: View? = null
    private var liveStream = false
    private var speedErrorShown = false
    internal var playing = false

    /** Set by the player on this preview's first playback error. */
    var errorReported = false
    private var landscape = false
    private var hostLandscape = false
    private var seekOffset: Long = -400
    var eventListener: Player.EventListener? = null
    var textOutput: TextOutput? = null
    var metadataOutput: MetadataOutput? = null
    var videoListener: VideoListener? = null
    var progressBar: View? = null


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * BelivePlayerView calls this when its controller shows or hides, once this view is registered
     * through setControllerStateCallback; the value is not used here.
     */
    override fun onControllerStateChanged(visible: Boolean) {
    }

    private fun setDefaultUseController(use: Boolean) {
        setUseController(use)
    }

    fun setFreeSize(force: Boolean) {

    }

    fun setMarginDependOnTimeBar(frameLayoutContainer: View) {

    }

    /**
     * Focused buttons are skipped. Every other button has its color filter cleared and is redrawn,
     * and one that has a srcDrawable is also made clickable and focusable and shows that drawable.
     */
    private fun setSrcDrawableEnabledForViews(vararg views: AutoResizeImageButton) {
        for (view in views) {
            if (!view.isFocused) {
                view.srcDrawable?.let {
                    view.isClickable = true
                    view.isFocusable = true
                    view.setImageDrawable(it)
                }
                view.clearColorFilter()
                view.invalidate()
            }
        }
    }


    /**
     * Must run before any setter that goes through playerView; setPlayer throws if no player_view
     * was found.
     */
    fun initViews() {

        inflate(context, R.layout.player_view, this)
        val screenLayout = context.resources.configuration.screenLayout

        playerView = findViewById(R.id.player_view)
        background = findViewById(R.id.bkg)

        if (playerView != null && progressBar != null) {
            // post defers bringing the progress bar in front of its siblings until the view's
            // message queue runs.
            playerView?.post { progressBar?.bringToFront() }
        }

        updateMarginByWidth()

    }

    private fun setTextPosition(fadeTimeout: Long) {

    }

    /**
     * Rotation 90 or 270 counts as landscape and gives ZOOM on a landscape host, otherwise
     * FIXED_HEIGHT. Any other rotation gives FIXED_WIDTH on a landscape host, otherwise ZOOM; for
     * example, 0 with hostLandscape true gives FIXED_WIDTH.
     */
    fun updateResizeMode(rotation: Int) {
        when (rotation) {
            90, 270 -> if (hostLandscape) {
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM); //Full screen
            } else {
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
            }
            else -> if (hostLandscape) {
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
            } else {
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            }
        }
    }

    fun setUrlImgThumbnail(stringUrl: String) {

    }


    fun refresh() {
        updatePlayPauseIcon()
        scheduleUpdate(100)
    }

    /**
     * Acts only for live streams. It posts a DelayedRunnable wrapping an orientation callback to a
     * Handler on the calling thread, 100 ms later, so the caller needs a thread with a Looper.
     */
    fun scheduleUpdate(delay: Int) {
        if (liveStream && context != null) {
            val callback = object : OrientationCallback {
                override fun onOrientationChanged(rotation: Int) {
                    if (liveStream && context != null) {
                    }
                }
            }
            Handler().postDelayed(DelayedRunnable(callback, 100), 100)
        }
    }

    fun updatePlayPauseIcon() {
        val playing = false
        Logger.d("updatePlayPauseIcon " + playing)
        if (!this.playing) {
            this.playing = true
        }

    }


    fun updateMarginByWidth() {
        // Uses the whole device display width rather than this view's width: a quarter in
        // landscape and a fifth in portrait, so 1080 px gives 270 or 216.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val helfScreen =
            if (landscape) (screenWidth / 4) else (screenWidth / 5)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        context ?: return
        // Only landscape is told apart from everything else; the resize mode is recomputed only by
        // setHostLandScape, not here.
        val land = newConfig.orientation === Configuration.ORIENTATION_LANDSCAPE
        landscape = land
        updateMarginByWidth()
        if (playerView != null && progressBar != null) {
            playerView!!.post { progressBar?.bringToFront() }
        }
    }

    fun setAutoStart(did: Boolean) {
        this.autoStart = did
        if (autoStart) {
            if (!playing) {
                this.playing = true
            }
        } else {
            // updatePlayPauseIcon sets playing to true, and the next line resets it, so the flag
            // ends up false.
            updatePlayPauseIcon()
            this.playing = false
        }
    }

    fun setHideControllerOnTouch(true1: Boolean) {
        playerView?.controllerHideOnTouch = true1
    }

    fun setHostLandScape(host: Boolean) {
        this.hostLandscape = host
        // Turns the current orientation into a rotation, 90 for landscape and 0 otherwise, so
        // updateResizeMode can be reused.
        updateResizeMode(if (landscape) 90 else 0)
    }

    fun setKeepTrack(what: Boolean) {
        playerView?.setKeepContentOnPlayerReset(what)
    }

    fun setLiveStream(did: Boolean) {
        this.liveStream = did
    }


    fun setPlayer(player: SimpleExoPlayer) {
        playerView!!.player = player
    }

    fun setResizeMode(mode: Int) {
        playerView?.resizeMode = mode
    }

    /** The player's scale mode is the view's resize mode. */
    fun setScaleMode(scaleMode: Int) = setResizeMode(scaleMode)

    fun onPlayerResumed() {
        playing = true
    }

    fun onPlayerPaused() {
        playing = false
    }

    /**
     * Live content is rejected without throwing. The first such call sets speedErrorShown and
     * turns SessionState.enabled off, which lets BelivePlayerView show and hide its controller;
     * later calls just return.
     */
    fun setSpeed(speed: Float) {
        if (context == null) return
        if (liveStream) {
            val exception = java.lang.Exception("Error: You cannot set speed with live content.")
            if (!speedErrorShown) {
                speedErrorShown = true
                SessionState.enabled = false
            }
            return
        }

        // Speeds from -3 to 3 inclusive pass; a value such as 3.5 throws with the
        // error_speed_illegal text.
        if (speed > 3f || speed < -3f) {
            val exception =
                IllegalArgumentException(context.getString(R.string.error_speed_illegal))
            throw exception
        }
        PlaybackParameters(speed, 1f)
    }

    fun setUseController(controller: Boolean) {
        playerView?.useController = controller
    }
}
