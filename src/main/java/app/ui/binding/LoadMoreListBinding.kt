package app.ui.binding

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import sg.galreno.lib.core.view.LoadMoreRecyclerView

/**
 * Binding of the pull-to-refresh list tabs (music, club, PK): a SwipeRefreshLayout root holding a
 * load-more list and an empty text. The root is passed both as root and as refresh layout.
 */
class LoadMoreListBinding(
    private val root: SwipeRefreshLayout,
    val rcv: LoadMoreRecyclerView,
    val refreshLayout: SwipeRefreshLayout,
    val emptyContentView: TextView,
    val variant: Int = 0,
) : ViewBinding {
    val listView: LoadMoreRecyclerView get() = rcv
    val secondRefreshLayout: SwipeRefreshLayout get() = refreshLayout
    val emptyText: TextView get() = emptyContentView

    override fun getRoot(): SwipeRefreshLayout = root
}
