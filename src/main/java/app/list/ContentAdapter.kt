/*
 * Extends DiffAdapter for a list that has a load-more row and a fallback row for unmatched items.
 * submitList drops a trailing EmptyRankingItemB progress row before diffing in the new items.
 * appendItems adds a page at the end without diffing, and removeLoadingItems clears every
 * EmptyRankingItemB and EmptyRankingItemA row.
 */
package app.list

import app.diff.EmptyRankingItemA
import app.diff.EmptyRankingItemB
import app.diff.ListItem
import delegate.EmptyItemDelegate
import delegate.LoadMoreDelegate

open class ContentAdapter(
    differ: BaseDiffAdapter<*>?
) : DiffAdapter(differ) {
    init {
        // LoadMoreDelegate is registered under view type 99, and EmptyItemDelegate takes items
        // that no registered delegate claims.
        delegates.addDelegate(99, false, LoadMoreDelegate())
        delegates.fallbackDelegate = EmptyItemDelegate()
    }

    override fun getItemCount(): Int {
        return items().size
    }

    override fun submitList(newItems: List<ListItem>) {
        // Only the last item is checked. Its removal is notified before the diff, so the diff's
        // old list no longer holds the progress row.
        if (items().isNotEmpty()) {
            items().size.minus(1).let {
                if (items()[it] is EmptyRankingItemB) {
                    items().removeAt(it)
                    notifyItemRemoved(it)
                }
            }
        }
        super.submitList(newItems)
    }

    fun appendItems(newItems: List<ListItem>) {
        val oldSize = items().size
        items().addAll(newItems)
        notifyItemRangeInserted(oldSize, newItems.size)
    }

    fun removeLoadingItems() {
        if (items().isNotEmpty()){
            // filterIsInstance copies the matches first, so removing from items() does not disturb
            // this iteration. Each item's current position comes from indexOf, which finds the
            // first equal element.
            items().filterIsInstance<EmptyRankingItemB>()
                .forEachIndexed { _, emptyRankingItemB ->
                    items().indexOf(emptyRankingItemB)
                        .let {
                            items().removeAt(it)
                            notifyItemRemoved(it)
                        }
                }
            items().filterIsInstance<EmptyRankingItemA>()
                .forEachIndexed { _, emptyRankingItemB ->
                    items().indexOf(emptyRankingItemB)
                        .let {
                            items().removeAt(it)
                            notifyItemRemoved(it)
                        }
                }

        }
    }
}
