/*
 * Catch-all delegate that matches every item and shows it as a blank View with nothing bound.
 */
package delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem
import viewholders.PlainViewHolder

class EmptyItemDelegate : BaseItemDelegate<ListItem
        , ListItem
        , PlainViewHolder>() {
    override fun isForItem(item: ListItem, items: List<ListItem>, position: Int): Boolean {
        return true
    }

    override fun onBindItem(item: ListItem, holder: PlainViewHolder, payloads: List<Any>) {
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        // A bare View is created in code with no layout inflated, so the row has no content.
        return PlainViewHolder(View(group.context))
    }

}
