package app.comment.callbacks

import android.view.View
import sg.galreno.lib.streaming.model.ItemClassComments

/**
 * Click on one of a comment row's actions. The action is fixed when the listener is built:
 * 0 like, 1 reply, 2 like count, 3 view more replies. The row's position is read at click time.
 */
class CommentActionClickListener(
    private val holder: CommentViewHolder,
    private val item: ItemClassComments,
    private val action: Int
) : View.OnClickListener {

    /** The reply action. */
    constructor(item: ItemClassComments, holder: CommentViewHolder) : this(holder, item, 1)

    override fun onClick(v: View?) {
        val position = holder.absoluteAdapterPosition
        when (action) {
            0 -> holder.callbacks.onLikeClicked(position, item)
            1 -> holder.callbacks.onReplyRequested(item, position, holder)
            2 -> holder.callbacks.onLikeCountClicked(position, item)
            else -> holder.callbacks.onViewMoreReplies(position, item)
        }
    }
}
