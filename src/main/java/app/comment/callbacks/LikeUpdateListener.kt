/*
 * Applies a like result to both the comment model and its row, keeping the stored data and the
 * shown views in step.
 */
package app.comment.callbacks

import sg.galreno.lib.streaming.model.ItemClassComments

class LikeUpdateListener(
    private val comments: ItemClassComments,
    private val holder: CommentViewHolder,
) :
    ConfirmationCallback {

    override fun onResult(liked: Boolean, heartCount: Int) {
        comments.isLiked = liked
        comments.likeCount = heartCount
        holder.setLiked(liked)
        holder.setLikeCount(heartCount)
    }
}
