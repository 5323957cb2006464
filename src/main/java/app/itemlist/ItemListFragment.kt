package app.itemlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.itemadapter.ItemListAdapter
import com.knockknock.live.R

/**
 * A paged item list: ResultObserver fills it from each page (a refreshed page replaces the items)
 * and shows emptyView while it holds none.
 */
class ItemListFragment : Fragment() {
    /** The list's views. */
    class Binding(@JvmField val root: View) {
        @JvmField val refreshLayout: SwipeRefreshLayout = root.findViewById(R.id.refreshLayout)
        @JvmField val itemsList: RecyclerView = root.findViewById(R.id.itemsList)
        @JvmField val emptyView: View = root.findViewById(R.id.emptyView)
    }

    lateinit var binding: Binding
    @JvmField var adapter: ItemListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_item_list, container, false))
        binding.itemsList.layoutManager = LinearLayoutManager(requireContext())
        adapter = ItemListAdapter(binding.itemsList)
        binding.itemsList.adapter = adapter
        return binding.root
    }
}
