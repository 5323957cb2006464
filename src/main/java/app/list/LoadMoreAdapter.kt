/*
 * Shows a list that asks for the next page as the user nears its edge, and marks each pending
 * request with an EmptyRankingItemB progress row. The scroll listener calls checkLoadMore. When
 * the last visible row, or the first one in a reversed layout, is within visibleThreshold of the
 * edge, it calls addProgressItem, which counts the request, sets loading, tells the SeekListener
 * and inserts the row. Three flags each block new requests. hideProgress, onError and onStopped
 * clear loading, onStopped clears paused, and resetLoadMore clears endReached.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.SeekListener
import app.callback.StateListener
import app.diff.EmptyRankingItemB
import app.diff.ListItem
import com.knockknock.live.R
import app.logging3.Logger2

abstract class LoadMoreAdapter<T1 : RecyclerView.ViewHolder, E : ListItem>(
    protected val recyclerView: RecyclerView,
    var items: MutableList<ListItem>,
    private val visibleThreshold: Int = 5,
    val reverseLayout: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StateListener {

    /**
     * Item count last recorded. A count below it resets loadMoreCount instead of loading. onError
     * sets it, and resetLoadMore returns it to 0.
     */
    protected var previousTotal = 0
    /**
     * True from addProgressItem until hideProgress, onStopped or onError, so only one request is
     * pending at a time.
     */
    private var loading = false

    /**
     * Set by onStarted and cleared by onStopped. While it is set, checkLoadMore starts no load.
     */
    private var paused = false
    /**
     * Number passed to onSeek. It is incremented before each request, so the first request gets 1,
     * and it goes back to 0 when the list shrinks or resetLoadMore runs.
     */
    private var loadMoreCount = 0
    private var loadMoreListener: SeekListener? = null
    /** Set once the last page is in; no further load fires until resetLoadMore. */
    private var endReached = false

    override fun onStarted() {
        paused = true
        removeProgressItems()
    }

    override fun onStopped() {
        loading = false
        paused = false
        removeProgressItems()
    }

    companion object {
        /** The progress row shown while the next page loads. */
        fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ProgressViewHolder.create(parent)
    }

    class ProgressViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): ProgressViewHolder {
                return ProgressViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.progress_item_load_more_recycler_view, parent, false)
                )
            }
        }
    }

    /**
     * The count includes progress rows, since they live in items.
     */
    override fun getItemCount(): Int {
        return items.size + 0
    }

    /**
     * Progress rows and positions past the end give view type 0; every other item gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= items.size)
            return 0
        return when (items[position]) {
            is EmptyRankingItemB -> 0
            else -> 1
        }
    }

    override fun onError() {
        loading = false
        removeProgressItems()
        // Records the layout manager's current count, or 0 when there is no manager, as the
        // baseline for the shrink check.
        previousTotal = recyclerView.layoutManager?.itemCount ?: 0
    }

    fun addItemToTop(newItem: ListItem) {
        items.add(0, newItem)
        notifyItemInserted(0)
    }

    /**
     * Built during construction with this adapter as owner. The cast lets one listener type call
     * checkLoadMore and read reverseLayout for any subclass.
     */
    @Suppress("UNCHECKED_CAST")
    private val scrollListener = LoadMoreScrollListener(
        this as LoadMoreAdapter<RecyclerView.ViewHolder, ListItem>,
    )

    fun appendItems(newItems: List<ListItem>) {
        val oldSize = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(oldSize, newItems.size)
    }

    fun prependItems(newItems: List<ListItem>) {
        // The new items keep their own order ahead of the existing ones, and one range insert is
        // notified.
        items.addAll(0, newItems)
        notifyItemRangeInserted(0, newItems.size)
    }

    fun checkLoadMore() {
        // GridLayoutManager is tested first because it is a subclass of LinearLayoutManager, and
        // both branches apply the same test. Example: with visibleThreshold 5 and 20 items, last
        // visible position 15 gives 15 + 5 = 20, which is not above 20, so no load starts;
        // position 16 gives 21 and a load starts. In a reversed layout, any first visible position
        // of 5 or less starts a load.
        when (val manager = recyclerView.layoutManager) {
            is GridLayoutManager -> {
                if (!loading && !paused && !endReached) {
                    val totalItemCount = manager.itemCount
                    // A count below the recorded one means the list shrank or was replaced. The
                    // counter restarts and this call starts no load.
                    if (totalItemCount < previousTotal) {
                        loadMoreCount = 0
                        previousTotal = totalItemCount
                    } else {
                        if (totalItemCount > 0) {
                            if (reverseLayout) {
                                if (manager.findFirstVisibleItemPosition() <= visibleThreshold) {
                                    addProgressItem()
                                }
                            } else if (manager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
                                addProgressItem()
                            }
                        }
                    }
                }
            }
            is LinearLayoutManager -> {
                if (!loading && !paused && !endReached) {
                    val totalItemCount = manager.itemCount
                    if (totalItemCount < previousTotal) {
                        loadMoreCount = 0
                        previousTotal = totalItemCount
                    } else {
                        if (totalItemCount > 0) {
                            if (reverseLayout) {
                                if (manager.findFirstVisibleItemPosition() <= visibleThreshold) {
                                    addProgressItem()
                                }
                            } else if (manager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
                                addProgressItem()
                            }
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getItem(position: Int): E? {
        return when (val item = items.getOrNull(position)) {
            is EmptyRankingItemB, null -> null
            else -> item as? E
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getItemsWithoutProgress(): List<E> {
        // mapNotNull drops progress rows; the cast of the remainder to List<E> is unchecked.
        return items.mapNotNull { if (it !is EmptyRankingItemB) it else null } as List<E>
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    fun isProgressAt(position: Int): Boolean {
        // Positions at or past the end report false.
        if (position < items.size)
            return items[position] is EmptyRankingItemB
        return false
    }

    fun removeItem(index: Int) {
        // Out-of-range indexes are only logged.
        if (index in 0 until items.size) {
            items.removeAt(index)
            notifyItemRemoved(index)
        } else {
            Logger2.log("looking for index = $index but count = ${items.size}")
        }
    }

    fun removeProgressItems() {
        // Positions of progress rows are collected before the removal, then each collected
        // position is reported as removed.
        items.withIndex()
            .filter { it.value is EmptyRankingItemB }
            .map { it.index }
            .also { indices ->
                items.removeAll { it is EmptyRankingItemB }
                indices.forEach {
                    notifyItemRemoved(it)
                }
            }
    }

    fun addProgressItem() {
        // onSeek receives the incremented count before the progress row is inserted.
        loadMoreCount++
        loading = true
        loadMoreListener?.onSeek(loadMoreCount)
        // A reversed layout loads at the top, so the row goes first there and last otherwise.
        if (reverseLayout) {
            items.add(0, EmptyRankingItemB())
            notifyItemInserted(0)
        } else {
            items.add(EmptyRankingItemB())
            notifyItemInserted(items.size - 1)
        }
        Logger2.debug("addProgressItem")
    }

    open fun replaceItems(newItems: MutableList<ListItem>) {
        // The adapter takes newItems itself as its backing list, so later changes the caller makes
        // to that list show here. The whole list is then refreshed at once.
        items = newItems
        notifyDataSetChanged()
    }

    /** Empties the list for a refreshed first page, which may load more again. */
    fun clearItems() {
        resetLoadMore()
        items.clear()
        notifyDataSetChanged()
    }

    /** Ends the current load: the progress row goes and the next scroll may load again. */
    fun hideProgress() {
        loading = false
        removeProgressItems()
    }

    fun markEndReached() {
        endReached = true
    }

    fun resetLoadMore() {
        endReached = false
        loadMoreCount = 0
        previousTotal = 0
    }

    /**
     * Removing before adding leaves a single scroll listener attached however often this is
     * called.
     */
    fun setLoadMoreListener(listener: SeekListener) {
        loadMoreListener = listener
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun updateItem(newItem: ListItem, position: Int, message: Any? = null, notify: Boolean = true) {
        // Positions at or past the end are only logged. With notify false the item is replaced
        // silently; otherwise message goes out as the change payload.
        if (position < items.size) {
            items[position] = newItem
            if (notify)
                notifyItemChanged(position, message)
        }else{
            Logger2.log("looking for index = $position but count = ${items.size}")
        }
    }
}
