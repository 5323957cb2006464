/*
 * When invoked, passes index, !follow and the holder's position to the callback, if one is set.
 */
package app.drabezo

internal class PostStreamToggleAction(
    private val holder: PostViewHolder,
    private val index: Int,
    private val follow: Boolean
) : Function0<Unit> {
    override fun invoke() {
        holder.callback?.onFollowClicked(index, !follow, holder.absoluteAdapterPosition)
    }
}
