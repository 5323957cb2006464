/*
 * Callable that passes its stored position to the holder's page callback, if one is set.
 */
package app.drabezo

class NotifyPositionAction(
    private val holder: PostViewHolder,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        holder.callback?.onPageSelected(position)
    }
}
