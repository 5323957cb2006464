/*
 * Follow toggle: isLiked picks either a tag follow by slug or a follow by statusRef's id, and each
 * asks for the opposite of the current liked flag.
 */
package app.drabezo

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ToggleLikeAction(
    private val isLiked: Boolean,
    private val holder: FeedPostViewHolder,
    private val slugRef: Ref.ObjectRef<String>,
    private val liked: Ref.BooleanRef,
    private val statusRef: Ref.IntRef
) : Lambda<Unit>(0), () -> Unit {


    override operator fun invoke() {

        if (isLiked) {

            // The refs are read at call time; for example, liked true sends false.
            holder.listener?.onTagFollowClicked(slugRef.element, liked.element.not(), holder.absoluteAdapterPosition)

        } else {

            holder.listener?.onFollowClicked(statusRef.element, liked.element.not(), holder.absoluteAdapterPosition)
        }
    }
}
