package app.login2

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for lists and grids, and the screen sizes that views size themselves by.
 */
object ItemDecorations {

    @JvmStatic
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** The full screen size in pixels, system bars included: width at 0, height at 1. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getScreenSize(context: Context): IntArray {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
        return intArrayOf(size.x, size.y)
    }

    /**
     * [space] pixels between the items of a list, along its orientation; with [edges], also before
     * the first item and after the last.
     */
    open class SpaceItemDecoration(private val space: Int, private val edges: Boolean) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val last = position == state.itemCount - 1
            val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
            val before = if (edges && position == 0) space else 0
            val after = if (!last || edges) space else 0
            if (horizontal) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
        }
    }

    class Spacing(space: Int, edges: Boolean) : SpaceItemDecoration(space, edges)

    class Divider(size: Int, edges: Boolean) : SpaceItemDecoration(size, edges)

    /**
     * Space below each row of a list; the last row gets it only with [specialLastRow], and with
     * [includeSideEdges] the rows are inset by it on both sides.
     */
    class SpacingDecoration(
        private val space: Int,
        private val specialLastRow: Boolean,
        private val includeSideEdges: Boolean
    ) : RecyclerView.ItemDecoration() {
        constructor(space: Int, height: Boolean) : this(space, height, false)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val side = if (includeSideEdges) space else 0
            val last = position == state.itemCount - 1
            outRect.set(side, 0, side, if (!last || specialLastRow) space else 0)
        }
    }

    /**
     * Equal gaps of [spacing] between the cells of a grid of [spanCount] columns; with
     * [includeEdge] the grid's outer edges get the same gap.
     */
    class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        var includeEdge: Boolean
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) outRect.top = spacing
                outRect.bottom = spacing
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) outRect.top = spacing
            }
        }
    }
}
