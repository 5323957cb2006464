package app.itemadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem
import app.list.LoadMoreAdapter
import listitem.ListItem as PlainItem

/** The paged rows of ItemListFragment: each item's title, and the load-more progress row. */
class ItemListAdapter(recyclerView: RecyclerView) :
    LoadMoreAdapter<RecyclerView.ViewHolder, ListItem>(recyclerView, mutableListOf()) {

    class TitleHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) ProgressViewHolder.create(parent)
        else TitleHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleHolder) holder.text.text = (getItem(position) as? PlainItem)?.title
    }
}
