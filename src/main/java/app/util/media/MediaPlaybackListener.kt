package app.util.media

import android.content.Context
import com.google.android.exoplayer2.Player

/**
 * Turns a player's events into start, pause and stop: playing starts, a pause while ready pauses,
 * and the end of the media stops.
 */
abstract class MediaPlaybackListener(protected val context: Context) : Player.Listener {
    abstract fun onPlaybackStart()
    abstract fun onPlaybackPause()
    abstract fun onPlaybackStop()

    private var playbackState = Player.STATE_READY

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) onPlaybackStart() else if (playbackState == Player.STATE_READY) onPlaybackPause()
    }

    override fun onPlaybackStateChanged(state: Int) {
        playbackState = state
        if (state == Player.STATE_ENDED) onPlaybackStop()
    }
}
