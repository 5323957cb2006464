package app.data

import android.content.Context
import android.media.MediaCodec
import android.util.Log
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.mrkaz.imageviewer.videoPlayer.PlayerGestureListener
import com.mrkaz.imageviewer.videoPlayer.SimpleMediaPlayer
import app.svga.SvgaLargeSizeParser
import app.player.VideoPlayer
import app.prefs.PreferencesQueue
import app.task.ObservedTask
import app.media.ListenerHolder
import app.event.description.EventDescriptionChildFragment
import sg.galreno.beliveplayer.autosize.AutoResizeImageButton
import sg.galreno.beliveplayer.view.BelivePlayerPreview
import sg.galreno.klive.common.view.spacenavigationview.SpaceNavigationView
import sg.galreno.klive.customizedView.BlsLevelProgressBar
import sg.galreno.klive.customizedView.ImageViewerHolder
import sg.galreno.klive.customizedView.LocalMediaPreviewHolder
import sg.galreno.klive.customizedView.TouchyWebView
import sg.galreno.klive.screen.commentScreen.CommentActivity
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity

/**
 * Each public constructor fixes the type code for its argument's class, and run() casts target
 * back by that code. A code and target that don't match throw ClassCastException. Any code with no
 * branch of its own, including 29, falls to the else branch.
 */
class SwitchRunnable private constructor(val type : Int, val target : Any?)  : Runnable {

    /**
     * Only this target may be null, and run() then does nothing.
     */
    constructor(b : SvgaLargeSizeParser.ParseCallback?) : this(1, b)
    constructor(b : ObservedTask) : this(2, b)
    constructor(b : com.google.android.exoplayer2.y_2) : this(3, b)
    constructor(b : ListenerHolder) : this(4, b)
    constructor(b : DefaultDrmSessionManager.d_2) : this(5, b)
    constructor(b : DefaultDrmSession) : this(6, b)
    constructor(b : MediaCodec) : this(7, b)
    constructor(b : com.google.android.exoplayer2.source.hls.f_2.b_2) : this(8, b)
    constructor(b : SsMediaSource) : this(9, b)
    constructor(b : DefaultTimeBar) : this(10, b)
    constructor(b : StyledPlayerControlView) : this(11, b)
    constructor(b : SphericalGLSurfaceView) : this(12, b)
    constructor(b : com.google.firebase.installations.a_2) : this(13, b)
    constructor(b : PreferencesQueue) : this(14, b)
    constructor(b : com.google.firebase.messaging.k_2.a_2) : this(15, b)
    constructor(b : PlayerGestureListener) : this(16, b)
    constructor(b : SimpleMediaPlayer) : this(17, b)
    constructor(b : AutoResizeImageButton) : this(18, b)
    constructor(b: VideoPlayer) : this(19, b)
    constructor(b: BelivePlayerPreview) : this(20, b)
    constructor(b: SpaceNavigationView) : this(21, b)
    constructor(b: BlsLevelProgressBar) : this(22, b)
    constructor(b: ImageViewerHolder) : this(23, b)
    constructor(b: LocalMediaPreviewHolder) : this(24, b)
    constructor(b: HomeActivity) : this(25, b)
    constructor(b: EventDescriptionChildFragment) : this(26, b)
    constructor(b: CommentActivity) : this(27, b)
    constructor(b: LoginActivity) : this(28, b)
    constructor(b : PhoneLoginActivity) : this(29,b)

    override fun run() {
        when(type){
            0 -> (target as androidx.room.c_2).run {
                // Clear the pending flag and reset every tracked table's state
                synchronized(this) {
                    f = false
                    h.run {
                        synchronized(this) {
                            b.fill(element = false)
                            d = true
                        }
                    }
                }
            }
            1 -> (target as SvgaLargeSizeParser.ParseCallback?)?.onError()
            2 -> (target as ObservedTask).apply {
                // Observation is handed to the task's executor instead of running on this
                // Runnable's thread.
                executor.execute(ResultObserver(this))
            }
            3 -> (target as com.google.android.exoplayer2.y_2).d()
            4 -> (target as ListenerHolder).listener.run { onReady() }
            5 -> (target as DefaultDrmSessionManager.d_2).run {
                // c makes the release and removal happen at most once, however often this runs.
                if (!c) {
                    b?.b(a)
                    `this$0`.n.remove(this)
                    c = true
                }
            }
            6 -> (target as DefaultDrmSession).b(null)
            7 -> (target as MediaCodec).start()
            8 -> (target as com.google.android.exoplayer2.source.hls.d_2).m()
            9 -> (target as SsMediaSource).z()
            10 -> (target as DefaultTimeBar).h(false)
            11 -> (target as StyledPlayerControlView).q()
            12 -> (target as SphericalGLSurfaceView).run {
                val currentSurface = h
                // Listeners are told while the surface is still valid, before it is released.
                if (currentSurface != null) for (listener in a) listener.h(currentSurface)
                g?.release()
                currentSurface?.release()
                // Clearing both fields makes a later run notify no one and release nothing twice.
                g = null
                h = null
            }
            13 -> (target as com.google.firebase.installations.a_2).run {
                b(false)
            }
            14 -> (target as PreferencesQueue).run {
                // The queue lock is held while writing, so code that also locks the queue cannot
                // change it mid-iteration. Every element gets a trailing separator, so [a, b] with
                // "," is stored as "a,b,". commit() writes synchronously.
                synchronized(queue) {
                    preferences.edit().putString(
                        key,
                        buildString { queue.forEach { append(it).append(separator) } }
                    ).commit()
                }
            }
            15 -> (target as com.google.firebase.messaging.k_2.a_2).run {
                run {
                    Log.w(
                        "FirebaseMessaging", "Service took too long to process intent: " +
                            a.action + " Releasing WakeLock."
                    )
                    b()
                }
            }
            16 -> (target as PlayerGestureListener).run {
                (this as SimpleMediaPlayer.ControlsGestureListener).outer.run {
                    // Locked controls ignore the gesture, and visible controls are hidden.
                    // Otherwise the controls are shown and, if hideControlsDuration is not
                    // negative, the auto-hide timer restarts.
                    when {
                        isControlsLocked -> { }
                        isControlsVisible() -> hideControls()
                        else -> {
                            if (hideControlsDuration >= 0) {
                                // Removing before posting leaves one pending hide, not a stack of
                                // them.
                                controlsHandler?.removeCallbacks(hideControlsRunnable)
                                controlsHandler?.postDelayed(hideControlsRunnable, hideControlsDuration.toLong())
                            }
                            showControls()
                        }
                    }
                }
            }
            17 -> (target as SimpleMediaPlayer).hideControls()
            18 -> (target as AutoResizeImageButton).run {
                val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.orientation
                // ROTATION_0 and ROTATION_180 count as portrait, and every other rotation as
                // landscape.
                when (rotation) {
                    Surface.ROTATION_0, Surface.ROTATION_180 -> resizeForPortrait()
                    else -> resizeForLandscape()
                }
            }
            19 -> (target as VideoPlayer).apply{
                // The next tick is posted only inside this check, so a null preview ends the
                // update loop.
                if (preview != null) {

                    if (progressListener != null && isPlaying()) {
                        seekPosition = player!!.currentPosition
                        // Position is clamped to duration.
                        if (seekPosition >= duration) {
                            seekPosition = duration
                        }
                        // A zero duration skips the percentage instead of dividing by zero. For
                        // example, 30000 of 120000 ms gives 25.
                        if (duration != 0L) {
                            bufferedPercent = (seekPosition * 100 / duration).toInt()
                        }
                        // Milliseconds become rounded seconds, so 1499 gives 1 and 1500 gives 2.
                        val progress: Int = Math.round(seekPosition.toFloat() / 1000).toInt()

                        progressListener?.onProgress(seekPosition, progress, duration, bufferedPercent);

                        // Buffer progress is reported only when position or frame count changed
                        // since the last tick.
                        if (lastPosition == player!!.h0() && frameCount == player!!.b()) {
                            // Nothing changed since the last buffer report

                        } else {
                            lastPosition = player!!.h0()
                            frameCount = player!!.b()
                            progressListener?.onBufferProgress(
                                lastPosition,
                                frameCount,
                                duration
                            )
                        }

                    }

                    // progressRunnable is scheduled again after 1000 ms while preview is set, even
                    // when nothing is playing.
                    handler?.apply {
                        progressRunnable?.let {
                            postDelayed(
                                it,
                                1000
                            )
                        }
                    }
                }
            }
            20 -> (target as BelivePlayerPreview).apply {
                val currentX = playerView!!.measuredWidth / 2 - progressBar!!.measuredWidth / 2 // left margin that centres the progress bar
                val currentY = playerView!!.measuredHeight / 2 - progressBar!!.measuredHeight / 2 // top margin that centres the progress bar

                // For example, a 1080x1920 player and a 100x100 bar give margins of 490 and 910.
                progressBar?.run{
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(currentX , currentY, 0, 0)
                    requestLayout()
                }

            }
            21 -> (target as SpaceNavigationView).requestLayout()
            22 -> BlsLevelProgressBar.onPostedUpdate(target as BlsLevelProgressBar)
            23 -> ImageViewerHolder.onPostedUpdate(target as ImageViewerHolder)
            24 -> LocalMediaPreviewHolder.onPostedUpdate(target as LocalMediaPreviewHolder)
            // The post may run after teardown, so a finishing or destroyed activity gets no
            // update.
            25 -> (target as HomeActivity).takeUnless {
                it.isFinishing || it.isDestroyed
            }?.onPostedUpdate()
            26 -> (target as EventDescriptionChildFragment).run {
                // A null context means the fragment is not attached, so the reload is skipped.
                if (context != null) {
                    (binding!!.webView as TouchyWebView).reload()
                }
            }
            27 -> (target as CommentActivity).run {
                refreshComments()

                (binding.recyclerView as RecyclerView).m0(0)
            }
            // Both login screens apply the same system UI visibility value.
            28 -> (target as LoginActivity).window.decorView.run {
                systemUiVisibility = 3590
            }
            else -> (target as PhoneLoginActivity).window.decorView.run {
                systemUiVisibility = 3590
            }
        }
    }
}
