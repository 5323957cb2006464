/*
 * Load-more callback that asks the followers activity for the next page and ignores the position.
 */
package app.followers

import app.callback.SeekListener
import sg.galreno.klive.screen.followerscreen.FollowersActivity

class FollowersLoadMoreListener(private val activity: FollowersActivity) : SeekListener {

    override fun onSeek(position: Int) {
        activity.loadFollowers(isFromStart = false)
    }
}
