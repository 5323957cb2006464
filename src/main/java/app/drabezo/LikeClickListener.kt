package app.drabezo

import app.like.LikeGuard
import util.DimensionUtils
import sg.galreno.klive.common.view.likeButton.LikeButton
import sg.galreno.lib.streaming.model.UserPostModel

internal class LikeClickListener(
    private val holder: PostViewHolder,
    private val post: UserPostModel,
    private val index: Int
) : LikeGuard {
    /**
     * Both paths run the shared button click handling, then return the holder's toggle result:
     * liking sets the like, unliking clears it.
     */
    override fun canLike(button: LikeButton): Boolean {
        DimensionUtils.handleLikeButtonClick(button)
        return holder.toggle(post, true, index)
    }

    override fun canUnlike(button: LikeButton): Boolean {
        DimensionUtils.handleLikeButtonClick(button)
        return holder.toggle(post, false, index)
    }
}
