/*
 * Passes the post to the listener's onPostShared with the holder's absolute adapter position,
 * taken at call time; it does nothing without a listener.
 */
package app.drabezo

import kotlin.jvm.internal.Lambda
import sg.galreno.lib.streaming.model.UserPostModel

class OpenPostAction(
    private val holder: FeedPostViewHolder,
    private val post: UserPostModel
) : Lambda<Unit>(0), () -> Unit {


    override operator fun invoke() {

        holder.listener?.onPostShared(post, holder.absoluteAdapterPosition)
    }
}
