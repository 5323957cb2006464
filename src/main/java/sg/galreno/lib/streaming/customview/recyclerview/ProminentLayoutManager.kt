package sg.galreno.lib.streaming.customview.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A horizontal row whose item nearest the middle is drawn full size and the others smaller, by
 * their distance from the middle. Each time another item becomes the middle one the listener hears
 * its adapter position.
 */
class ProminentLayoutManager(
    context: Context,
    private val minScale: Float = 0.7f,
) : LinearLayoutManager(context, HORIZONTAL, false) {

    interface OnCenterChangedListener {
        fun onCenterChanged(position: Int)
    }

    var centerChangedListener: OnCenterChangedListener? = null
    private var centerPosition = RecyclerView.NO_POSITION

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val middle = width / 2f
        if (middle <= 0f) return
        var nearest = RecyclerView.NO_POSITION
        var nearestDistance = Float.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val distance = abs(middle - childMiddle)
            val scale = 1f - (1f - minScale) * (distance / middle).coerceAtMost(1f)
            child.scaleX = scale
            child.scaleY = scale
            if (distance < nearestDistance) {
                nearestDistance = distance
                nearest = getPosition(child)
            }
        }
        if (nearest != RecyclerView.NO_POSITION && nearest != centerPosition) {
            centerPosition = nearest
            centerChangedListener?.onCenterChanged(nearest)
        }
    }
}
