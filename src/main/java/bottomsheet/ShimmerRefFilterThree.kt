/*
 * Predicate on a weak reference that is true when it points to the given layout or has been
 * cleared.
 */
package bottomsheet

import java.lang.ref.WeakReference
import sg.galreno.lib.streaming.customview.ShimmerLayout

class ShimmerRefFilterThree(val layout: ShimmerLayout) :
    (WeakReference<ShimmerLayout>) -> Boolean {
    override fun invoke(clips: WeakReference<ShimmerLayout>): Boolean {
        return clips.get() == layout || clips.get() == null
    }
}
