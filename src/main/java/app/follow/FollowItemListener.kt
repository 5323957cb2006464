/*
 * Callbacks for a row tap, carrying the row's adapter position and model.
 */
package app.follow

import sg.galreno.lib.streaming.model.FollowItemModel

interface FollowItemListener {
    fun onFollowClick(position: Int, item: FollowItemModel)
    fun onUnfollowClick(position: Int, item: FollowItemModel)
}
