/*
 * Diffs home feed rows by position, deferring both checks to the old row when it implements
 * DiffItemCallback.
 */
package app.home.feed

import app.diff.DiffItemCallback
import app.diff.ListItem
import app.list.BaseDiffAdapter

class HomeItemDiffCallback : BaseDiffAdapter<ListItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A row without DiffItemCallback is never the same item, so DiffUtil treats it as removed
        // and reinserted.
        return (oldItems!![oldItemPosition] as? DiffItemCallback)?.isSameItem(newItems!![newItemPosition])
            ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldItems!![oldItemPosition] as? DiffItemCallback)?.isSameContent(newItems!![newItemPosition])
            ?: false
    }

}
