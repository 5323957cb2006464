/*
 * Diffs two lists of DiffItemCallback items by position; the old item decides both identity and
 * content equality against the new one.
 */
package app.home.feed

import app.diff.DiffItemCallback
import app.list.BaseDiffAdapter

class BannerContentDiffCallback : BaseDiffAdapter<DiffItemCallback>() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both lists are force-unwrapped, so they must be set before any diff runs.
        return oldItems!![oldItemPosition].isSameItem(newItems!![newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems!![oldItemPosition].isSameContent(newItems!![newItemPosition])
    }


}
