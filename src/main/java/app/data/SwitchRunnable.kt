/*
 * Runs one of several deferred UI or playback actions, chosen by the numeric tag that each public
 * constructor pairs with its target. Both the tag and the target are fixed at construction, so the
 * cast in `run` always matches the type the constructor took. Instances can be posted to a handler
 * or executor like any `Runnable`. Each `run` call repeats its action, and case 19 reposts its own
 * progress runnable every second.
 */
package app.data

import android.content.Context
import android.media.MediaCodec
import android.util.Log
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.mrkaz.imageviewer.videoPlayer.PlayerGestureListener
import com.mrkaz.imageviewer.videoPlayer.SimpleMediaPlayer
import app.svga.SvgaLargeSizeParser
import app.event.description.EventDescriptionChildFragment
import sg.galreno.beliveplayer.autosize.AutoResizeImageButton
import playback.StreamPlayer
import sg.galreno.beliveplayer.view.BelivePlayerPreview
import sg.galreno.klive.customizedView.BlsLevelProgressBar
import sg.galreno.klive.customizedView.ImageViewerHolder
import sg.galreno.klive.customizedView.LocalMediaPreviewHolder
import sg.galreno.klive.customizedView.TouchyWebView
import sg.galreno.klive.screen.commentScreen.CommentActivity
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity

/**
 * Only the overloads below create instances, so no tag exists without a matching target type. Tags
 * skip some numbers, for example 2 to 6 and 21, and `run` sends every tag it does not list,
 * including 29, to the `else` branch.
 */
class SwitchRunnable private constructor(val type : Int, val target : Any?)  : Runnable {

    /**
     * This is the only nullable target: branch 1 uses a safe call, so a null callback makes `run`
     * a no-op.
     */
    constructor(b : SvgaLargeSizeParser.ParseCallback?) : this(1, b)
    constructor(b : MediaCodec) : this(7, b)
    constructor(b : PlayerGestureListener) : this(16, b)
    constructor(b : SimpleMediaPlayer) : this(17, b)
    constructor(b : AutoResizeImageButton) : this(18, b)
    constructor(b: StreamPlayer) : this(19, b)
    constructor(b: BelivePlayerPreview) : this(20, b)
    constructor(b: BlsLevelProgressBar) : this(22, b)
    constructor(b: ImageViewerHolder<*>) : this(23, b)
    constructor(b: LocalMediaPreviewHolder<*>) : this(24, b)
    constructor(b: HomeActivity) : this(25, b)
    constructor(b: EventDescriptionChildFragment) : this(26, b)
    constructor(b: CommentActivity) : this(27, b)
    constructor(b: LoginActivity) : this(28, b)
    constructor(b : PhoneLoginActivity) : this(29,b)

    override fun run() {
        when(type){
            1 -> (target as SvgaLargeSizeParser.ParseCallback?)?.onError()
            7 -> (target as MediaCodec).start()
            // Case 16 acts on the player that owns the gesture listener. When the controls are
            // locked it does nothing, when they are visible it hides them, and otherwise it shows
            // them and schedules the auto-hide.
            16 -> (target as PlayerGestureListener).run {
                (this as SimpleMediaPlayer.ControlsGestureListener).outer.run {
                    when {
                        isControlsLocked -> { }
                        isControlsVisible() -> hideControls()
                        else -> {
                            // A negative duration turns the auto-hide off. Removing the pending
                            // callback first leaves at most one scheduled hide.
                            if (hideControlsDuration >= 0) {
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
                when (rotation) {
                    Surface.ROTATION_0, Surface.ROTATION_180 -> resizeForPortrait()
                    else -> resizeForLandscape()
                }
            }
            // Case 19 is a progress tick. It reposts itself every 1000 ms while `preview` is
            // non-null, so setting `preview` to null stops the loop after the current tick.
            19 -> (target as StreamPlayer).apply{
                if (preview != null) {

                    if (blsListener != null && isPlaying) {
                        seekPosition = player!!.currentPosition
                        // The position is clamped to the duration. For example, 61,500 ms against
                        // a 60,000 ms duration becomes 60,000, which gives 100 percent and a
                        // progress of 60.
                        if (seekPosition >= duration) {
                            seekPosition = duration
                        }
                        // With a zero duration the percent keeps its previous value, which avoids
                        // dividing by zero.
                        if (duration != 0L) {
                            bufferedPercent = (seekPosition * 100 / duration).toInt()
                        }
                        // Milliseconds are rounded to whole seconds: 2,499 gives 2 and 2,500 gives
                        // 3.
                        val progress: Int = Math.round(seekPosition.toFloat() / 1000).toInt()

                        blsListener?.onProgress(seekPosition, progress, duration, bufferedPercent);

                        // `lastPosition` and `frameCount` hold the last buffer values reported, so
                        // `onBufferProgress` fires only when one of them changes.
                        if (lastPosition == player!!.bufferedPosition && frameCount == player!!.bufferedPercentage) {
                            // Nothing changed since the last buffer report

                        } else {
                            lastPosition = player!!.bufferedPosition
                            frameCount = player!!.bufferedPercentage
                            blsListener?.onBufferProgress(
                                lastPosition,
                                frameCount,
                                duration
                            )
                        }

                    }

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

                // The margins are measured from the top-left corner. With a 1080-wide player and a
                // 100-wide bar, the left margin is 490. `requestLayout` makes the new margins take
                // effect.
                progressBar?.run{
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(currentX , currentY, 0, 0)
                    requestLayout()
                }

            }
            22 -> (target as BlsLevelProgressBar).startAnimate()
            23 -> (target as ImageViewerHolder<*>).releaseVideoPlayer()
            24 -> (target as LocalMediaPreviewHolder<*>).releaseVideoPlayer()
            // This step is skipped when the activity is finishing or destroyed.
            25 -> (target as HomeActivity).takeUnless {
                it.isFinishing || it.isDestroyed
            }?.showProfileTab()
            26 -> (target as EventDescriptionChildFragment).run {
                // A null context means the fragment is not attached, so no reload happens.
                if (context != null) {
                    (binding!!.webview as TouchyWebView).reload()
                }
            }
            // The comment list is refreshed before the scroll back to the first item.
            27 -> (target as CommentActivity).run {
                refreshComments()

                (binding.recyclerView as RecyclerView).smoothScrollToPosition(0)
            }
            // Both login screens set the same `systemUiVisibility` value on their decor view.
            28 -> (target as LoginActivity).window.decorView.run {
                systemUiVisibility = 3590
            }
            else -> (target as PhoneLoginActivity).window.decorView.run {
                systemUiVisibility = 3590
            }
        }
    }
}
