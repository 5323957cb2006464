/*
 * Passes the post and the holder's current absolute adapter position to the listener's
 * onPostDeleteClicked; it does nothing without a listener.
 */
package app.drabezo

import kotlin.jvm.internal.Lambda
import sg.galreno.lib.streaming.model.UserPostModel

class SharePostAction(
    private val holder: FeedPostViewHolder,
    private val post: UserPostModel
) : Lambda<Unit>(0), () -> Unit {


    override operator fun invoke() {

        holder.listener?.onPostDeleteClicked(post, holder.absoluteAdapterPosition)
    }
}
