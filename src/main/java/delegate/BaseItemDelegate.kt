/*
 * Typed base for list delegates: subclasses match and bind single items with their own item and
 * holder types, while this class looks the item up by position.
 */
package delegate

import androidx.recyclerview.widget.RecyclerView
import app.list.ViewTypeDelegate

abstract class BaseItemDelegate<I : T, T, VH : RecyclerView.ViewHolder> : ViewTypeDelegate<List<T>>() {

    abstract fun isForItem(item: T, items: List<T>, position: Int): Boolean

    override fun isForViewType(items: List<T>, position: Int): Boolean {
        return isForItem(items[position], items, position)
    }

    override fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The casts are unchecked, so isForItem must accept only items of type I.
        @Suppress("UNCHECKED_CAST")
        onBindItem(items[position] as I, holder as VH, payloads)
    }

    /** Displays and binds the cell view for that [item]. */
    abstract fun onBindItem(item: I, holder: VH, payloads: List<Any>)
}
