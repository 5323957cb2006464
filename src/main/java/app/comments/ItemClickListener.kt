package app.comments

import android.view.View
import app.comment.callbacks.CommentViewHolder
import sg.galreno.lib.streaming.model.ItemClassComments

/**
 * Tap on a comment's avatar; the position is the one the row was bound at.
 */
class ItemClickListener(
    private val holder: CommentViewHolder,
    private val item: ItemClassComments,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.callbacks.onCommentClicked(item, position, holder)
    }
}
