package app.viewer

import androidx.recyclerview.widget.RecyclerView

/**
 * Posted after the viewer list changes: scrolls the list to position, once the adapter has that
 * many rows.
 */
class ScrollRunnable(
    private val recyclerView: RecyclerView,
    private val adapter: ViewerListAdapter,
    private val position: Int
) : Runnable {
    override fun run() {
        if (position < adapter.itemCount) recyclerView.scrollToPosition(position)
    }
}
