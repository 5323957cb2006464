/*
 * Diff adapter that sends FollowUserView items to the user row delegate and all other items to
 * EmptyItemDelegate.
 */
package app.taggable

import app.diff.ListItem
import app.list.BaseDiffAdapter
import app.list.DiffAdapter
import delegate.EmptyItemDelegate

class FollowUserAdapter(
    baseDiffAdapter: BaseDiffAdapter<*>,
    items: MutableList<ListItem>,
    listener: UserViewHolder.OnUserClickListener,
): DiffAdapter(baseDiffAdapter) {
    val viewHolderFactory = FollowUserViewHolderFactory(listener)
    init {
        delegatesManager.addDelegate(viewHolderFactory)
        delegatesManager.fallbackDelegate = EmptyItemDelegate()
        // Delegates are registered first, so the initial items already have one.
        setItems(items)
    }
}
