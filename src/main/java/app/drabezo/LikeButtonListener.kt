/*
 * Like-button guard for one feed post: it cancels the button's animation, then lets the view
 * holder's applyLike decide.
 */
package app.drabezo

import app.like.LikeGuard
import util.DimensionUtils
import sg.galreno.klive.common.view.likeButton.LikeButton
import sg.galreno.lib.streaming.model.UserPostModel

class LikeButtonListener(
    private val holder: FeedPostViewHolder,
    private val post: UserPostModel,
    private val position: Int
) : LikeGuard {


    override fun canLike(likeButton: LikeButton): Boolean {

        DimensionUtils.cancelAnimation(likeButton)

        return holder.applyLike(post, false, position)
    }


    override fun canUnlike(likeButton: LikeButton): Boolean {

        DimensionUtils.cancelAnimation(likeButton)


        // Unlike passes true where canLike passes false; applyLike's result is returned as is.
        return holder.applyLike(post, true, position)
    }
}
