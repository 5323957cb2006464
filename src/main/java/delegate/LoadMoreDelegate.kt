/*
 * Shows the load-more row: items of type EmptyRankingItemB get the bls_item_load_more layout, and
 * nothing is bound because the row carries no data.
 */
package delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diff.EmptyRankingItemB
import app.diff.ListItem
import com.knockknock.live.R
import viewholders.PlainViewHolderAlt

class LoadMoreDelegate : BaseItemDelegate<EmptyRankingItemB
        , ListItem
        , PlainViewHolderAlt>() {

    // This type check is what makes the unchecked cast to EmptyRankingItemB in BaseItemDelegate
    // hold.
    override fun isForItem(item: ListItem, items: List<ListItem>, position: Int): Boolean {
        return item is EmptyRankingItemB
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.bls_item_load_more, group, false)
        return PlainViewHolderAlt(view)
    }

    override fun onBindItem(item: EmptyRankingItemB, holder: PlainViewHolderAlt, payloads: List<Any>) {
    }
}
