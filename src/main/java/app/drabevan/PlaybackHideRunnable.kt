package app.drabevan

import sg.galreno.lib.streaming.customview.liveStream.BlsPlaybackControls

/**
 * Hides the playback controls once showControls' timer runs out: starts their fade and tells the
 * listener.
 */
class PlaybackHideRunnable(private val controls: BlsPlaybackControls) : Runnable {
    override fun run() {
        controls.fadeAnimator.start()
        controls.playbackListeners?.onControlsHidden()
    }
}
