package sg.galreno.klive.customizedView

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells, once scrolling settles, which row of the feed shows the largest part of itself, so that
 * row's media can play.
 */
abstract class DrabezoScrollListener : RecyclerView.OnScrollListener() {
    protected abstract fun onMaxVisibleMediaShow(position: Int)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onMaxVisibleMediaShow(mostVisiblePosition(recyclerView))
        }
    }

    /** The position whose view is most visible, -1 when none is. */
    fun mostVisiblePosition(recyclerView: RecyclerView): Int {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return -1
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first < 0) return -1
        var best = -1
        var bestFraction = 0f
        val rect = Rect()
        for (position in first..last) {
            val view = manager.findViewByPosition(position) ?: continue
            if (view.height == 0 || !view.getLocalVisibleRect(rect)) continue
            val fraction = rect.height().toFloat() / view.height
            if (fraction > bestFraction) {
                bestFraction = fraction
                best = position
            }
        }
        return best
    }
}
