/*
 * Forwards scrolls toward the loading edge to the owning adapter's checkLoadMore.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem

class LoadMoreScrollListener(
    private val owner: LoadMoreAdapter<RecyclerView.ViewHolder, ListItem>,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Reversed layouts check on upward scrolls (negative dy), others on downward ones
        // (positive dy); horizontal-only scrolls never check.
        if (owner.reverseLayout) {
            if (dy < 0)
                owner.checkLoadMore()
        } else if (dy > 0)
            owner.checkLoadMore()
    }
}
