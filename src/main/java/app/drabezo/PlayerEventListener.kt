/*
 * Player listener that hides the holder's secondary pager once playback is ready; it ignores every
 * other state, so nothing here shows the pager again.
 */
package app.drabezo

import app.login2.invisible
import com.google.android.exoplayer2.Player

class PlayerEventListener(private val holder: FeedPostViewHolder) : Player.Listener {


    override fun onPlaybackStateChanged(playbackState: Int) {

        when (playbackState) {

            Player.STATE_READY -> {

                (holder.binding.pagerSecondary as android.view.View).invisible()
            }
        }
    }


}
