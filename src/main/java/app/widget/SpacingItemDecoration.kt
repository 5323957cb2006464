/*
 * Spaces grid items evenly: each column's left and right offsets are split so all columns keep
 * equal width, and outer edges and the first row's top are padded only when includeEdge is set.
 */
package app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration (private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        // Offsets are computed from the constructor arguments
        val column = position % spanCount // item column
        if (includeEdge) {
        // Example with spanCount 3 and spacing 30: columns get left/right 30/10, 20/20, 10/30 with
        // edges, and 0/20, 10/10, 20/0 without.
        outRect.left =
            spacing - column * spacing / spanCount
        outRect.right =
            (column + 1) * spacing / spanCount
        if (position < spanCount) { // top edge
            outRect.top = spacing
        }
        outRect.bottom = spacing // item bottom
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }

    }
}
