/*
 * Callable that reports its non-null post as shared, passing the holder's adapter position as read
 * at call time.
 */
package app.drabezo

import sg.galreno.lib.streaming.model.UserPostModel

class NotifyPostClickAction(
    private val holder: PostViewHolder,
    private val post: UserPostModel?
) : () -> Unit {

    override fun invoke() {
        post?.let { holder.callback?.onPostShared(it, holder.absoluteAdapterPosition) }
    }
}
