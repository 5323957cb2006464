package app.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem

/**
 * A list adapter whose rows are made and bound by view-type delegates: each row goes to the first
 * registered delegate that claims it, or else to the fallback delegate.
 */
abstract class BaseListAdapter<T : MutableList<ListItem>> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    private val itemList: T = ArrayList<ListItem>() as T

    val delegates = DelegatesManager<T>()
    val delegatesManager: DelegatesManager<T> get() = delegates

    fun items(): T = itemList

    fun getItems(): T = itemList

    /** Replaces all rows and redraws the list. */
    @SuppressLint("NotifyDataSetChanged")
    open fun setItems(items: List<ListItem>) {
        if (items !== itemList) {
            itemList.clear()
            itemList.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int = delegates.getItemViewType(itemList, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegates.onBindViewHolder(itemList, position, holder, emptyList())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        delegates.onBindViewHolder(itemList, position, holder, payloads)
}
