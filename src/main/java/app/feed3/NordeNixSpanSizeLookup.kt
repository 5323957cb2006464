/*
 * Gives a progress row the full width, meaning the layout manager's span count, and every other
 * item one span, so with three spans three posts share a row.
 */
package app.feed3

import androidx.recyclerview.widget.GridLayoutManager

internal class NordeNixSpanSizeLookup(
    private val fragment: NordeNixFragment,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        fragment.run {
            val isFullSpan = gridAdapter.isProgressAt(position)
            if (isFullSpan) {
                val spanCount = layoutManager.spanCount
                return spanCount
            } else {
                return 1
            }
        }
    }
}
