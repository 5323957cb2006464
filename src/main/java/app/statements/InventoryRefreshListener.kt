package app.statements

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.guide.InventoryFragment

/** Pull to refresh: the profile and the first page of the inventory load again. */
class InventoryRefreshListener(private val fragment: InventoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshInventory()
        fragment.loadInventory(true)
    }
}
