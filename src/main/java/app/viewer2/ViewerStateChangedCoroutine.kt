/*
 * Maps each player state to UI work on the viewer fragment. Progress indicators are hidden, IVS
 * streams trim extra overlay views once playing, and an ended stream either retries (IVS) or
 * leaves. After any state, a stream that is not live, with connectionState 4, updates the shown
 * playback duration.
 */
package app.viewer2

import android.widget.FrameLayout
import app.player.VideoPlayer.PlayerState

fun ViewerFragment.onPlayerStateChanged(value: PlayerState) {
    when (value) {
        PlayerState.IDLE -> hideProgress()
        PlayerState.READY -> {
            this.lastUpdateTime = 0L
            hideProgress2()
        }
        PlayerState.BUFFERING -> hideProgress()
        PlayerState.PLAYING -> {
            this.autoPlay = false
            val currentStream = viewModel.currentStream
            // For IVS streams, every child of secondView except index 0 is removed; e.g. 3
            // children give removeViews(1, 2), leaving one.
            if (currentStream != null && currentStream.isIvs) {
                val container = this.overlayBinding?.secondView as FrameLayout?
                val last = container?.childCount ?: 0
                if (last > 1) {
                    val container = this.overlayBinding?.secondView as FrameLayout?
                    container?.let {
                        val last = it.childCount
                        it.removeViews(1, last - 1)
                    }
                }
            }
            hideProgress2()
        }
        PlayerState.ENDED -> {
            val stream = viewModel.currentStream
            // currentStream must be set when ENDED arrives, since the !! throws otherwise.
            if (stream!!.isIvs) {
                this.hideProgress()
                retryOnError()
            } else {
                this.hideProgress2()
                leaveStream()
            }
        }
        else -> {}
    }

    // This runs after every state, including those that fall into the empty else branch.
    if (!this.isLive && this.connectionState == 4) {
        screenControllers?.setPlaybackDuration(belivePlayer.duration)
    }
}
