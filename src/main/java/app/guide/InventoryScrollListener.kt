package app.guide

import androidx.recyclerview.widget.RecyclerView

/** Loads the next page of the inventory once the list cannot scroll further down. */
class InventoryScrollListener(private val fragment: InventoryFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) fragment.loadInventory(false)
    }
}
