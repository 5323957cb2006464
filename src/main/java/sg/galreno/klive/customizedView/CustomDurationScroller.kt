package sg.galreno.klive.customizedView

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A pager scroller whose slides take their usual time multiplied by a factor.
 */
class CustomDurationScroller(context: Context, interpolator: Interpolator?) : Scroller(context, interpolator) {
    private var scrollFactor = 1.0

    fun setScrollDurationFactor(factor: Double) {
        scrollFactor = factor
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
    }
}
