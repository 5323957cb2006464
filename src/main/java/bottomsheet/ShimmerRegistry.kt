/*
 * Holds weak references to shimmer layouts along with a shared progress value. Each progress
 * update redraws the layouts that are visible and animating, stops the rest, and removes
 * references whose layouts have been collected.
 */
package bottomsheet

import android.animation.ValueAnimator
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import sg.galreno.lib.streaming.customview.ShimmerLayout

class ShimmerRegistry {
    val layouts = CopyOnWriteArrayList<WeakReference<ShimmerLayout>>()
    var animator: ValueAnimator? = null
    var progress = 0f

    fun updateProgress(progress: Float) {
        this.progress = progress
        val iterator = layouts.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next()
            val shimmer = reference.get()
            // Removing inside the loop is allowed because the iterator walks a snapshot, so every
            // entry that existed when the loop began is still visited.
            if (shimmer == null) {
                // The snapshot iterator of CopyOnWriteArrayList does not support remove()
                layouts.remove(reference)
            } else if (shimmer.isShown && shimmer.animating) {
                shimmer.invalidate()
            } else {
                // A layout that is hidden or no longer animating has its shimmer stopped.
                shimmer.stopShimmer()
            }
        }
    }
}
