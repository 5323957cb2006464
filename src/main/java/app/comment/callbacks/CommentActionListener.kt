/*
 * Declares the callbacks a comment list raises toward its host: requests to refresh rows, messages
 * and confirmations, and user actions on a comment such as reply, like, like count, more replies
 * and click, each with the comment and its position.
 */
package app.comment.callbacks

import sg.galreno.lib.streaming.model.ItemClassComments

interface CommentActionListener {
    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int)
    fun notifyItemChanged(position: Int, item: ItemClassComments)
    fun showMessage(title: String, message: String)
    fun onReplyRequested(item: ItemClassComments, index: Int, viewHolder: CommentViewHolder)
    fun onCommentUpdated(index: Int, item: ItemClassComments)
    fun askConfirmation(position: Int, item: ItemClassComments, callback: ConfirmationCallback)
    fun onLikeClicked(position: Int, item: ItemClassComments)
    fun onLikeCountClicked(position: Int, item: ItemClassComments)
    fun onViewMoreReplies(position: Int, item: ItemClassComments)
    fun onCommentClicked(item: ItemClassComments, position: Int, holder: CommentViewHolder)
}
