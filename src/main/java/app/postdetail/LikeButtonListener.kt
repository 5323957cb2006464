/*
 * Answers like-button taps by asking PostDetailActivity.setLiked about the current post; when no
 * post is loaded, both checks return false.
 */
package app.postdetail

import app.like.LikeGuard
import sg.galreno.klive.common.view.likeButton.LikeButton
import sg.galreno.klive.screen.postDetail.PostDetailActivity
import util.DimensionUtils

class LikeButtonListener(private val activity: PostDetailActivity) : LikeGuard {
    override fun canLike(button: LikeButton): Boolean {
        DimensionUtils.checkView(button)
        // canLike passes false and canUnlike passes true as the last setLiked argument, and the
        // returned Boolean is the guard's answer.
        return activity.post?.let { feed -> PostDetailActivity.setLiked(activity, feed, false) } ?: false
    }

    override fun canUnlike(button: LikeButton): Boolean {
        DimensionUtils.checkView(button)
        return activity.post?.let { feed -> PostDetailActivity.setLiked(activity, feed, true) } ?: false
    }
}
