/*
 * Hides the holder's checkBox view, cast to LimitRatioImageView, once the player it listens to
 * becomes ready.
 */
package app.drabezo

import app.login2.invisible
import com.google.android.exoplayer2.Player
import sg.galreno.lib.core.view.LimitRatioImageView

class CoverPlayerListener(private val holder : PostViewHolder) :
    Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Other playback states leave the view untouched, and nothing here shows it again.
        if (playbackState == Player.STATE_READY) {
            (holder.binding.checkBox as LimitRatioImageView).invisible()
        }
    }
}
