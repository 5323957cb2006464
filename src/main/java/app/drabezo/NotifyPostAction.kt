/*
 * Reports a page selection to the holder's listener, reading the shared IntRef at call time; it
 * does nothing without a listener.
 */
package app.drabezo

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class NotifyPostAction(
    private val holder: FeedPostViewHolder,
    private val postRef: Ref.IntRef
) : Lambda<Unit>(0), () -> Unit {


    override operator fun invoke() {

        holder.listener?.onPageSelected(postRef.element)
    }
}
