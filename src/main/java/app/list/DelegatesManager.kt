/*
 * Maps view types to the delegates of one adapter. getItemViewType asks each delegate in insertion
 * order and returns the key of the first one that claims the row. Creating and binding then look
 * the delegate up again by that key. Rows that no delegate claims get FALLBACK_VIEW_TYPE when a
 * fallback is set, and otherwise throw.
 */
package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The view-type delegates of one adapter, keyed by view type, in the order they were added.
 */
class DelegatesManager<T> {
    /**
     * LinkedHashMap keeps insertion order, so when two delegates claim the same row, the one added
     * earlier wins.
     */
    private val delegates = LinkedHashMap<Int, ViewTypeDelegate<in T>>()

    /** Takes the rows that no delegate claims; without it such a row is an error. */
    var fallbackDelegate: ViewTypeDelegate<in T>? = null
    var fallback: ViewTypeDelegate<in T>?
        get() = fallbackDelegate
        set(value) { fallbackDelegate = value }

    /** Adds [delegate] under the first free view type. */
    fun addDelegate(delegate: ViewTypeDelegate<in T>): DelegatesManager<T> {
        // Starts at the current size and steps past taken keys. For example, with keys 0 and 2 the
        // size is 2, which is taken, so 3 is used.
        var viewType = delegates.size
        while (delegates.containsKey(viewType)) viewType++
        return addDelegate(viewType, false, delegate)
    }

    fun addDelegate(viewType: Int, allowReplacing: Boolean, delegate: ViewTypeDelegate<in T>): DelegatesManager<T> {
        // The reserved key must stay free, because delegateFor checks registered delegates before
        // the fallback.
        require(viewType != FALLBACK_VIEW_TYPE) { "View type $viewType is kept for the fallback delegate" }
        require(allowReplacing || !delegates.containsKey(viewType)) {
            "A delegate is already registered for view type $viewType"
        }
        delegates[viewType] = delegate
        return this
    }

    fun add(delegate: ViewTypeDelegate<in T>) = addDelegate(delegate)
    fun register(delegate: ViewTypeDelegate<in T>) = addDelegate(delegate)
    fun register(viewType: Int, allowReplacing: Boolean, delegate: ViewTypeDelegate<in T>) =
        addDelegate(viewType, allowReplacing, delegate)

    fun getItemViewType(items: T, position: Int): Int {
        for ((viewType, delegate) in delegates) {
            if (delegate.isForViewType(items, position)) return viewType
        }
        if (fallbackDelegate != null) return FALLBACK_VIEW_TYPE
        throw IllegalStateException("No delegate takes the item at position $position")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateFor(viewType).onCreateViewHolder(parent)

    fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
        delegateFor(holder.itemViewType).onBindViewHolder(items, position, holder, payloads)

    /**
     * The fallback is returned only for FALLBACK_VIEW_TYPE. Any other unknown key throws, and so
     * does the reserved key when no fallback is set.
     */
    private fun delegateFor(viewType: Int): ViewTypeDelegate<in T> =
        delegates[viewType] ?: fallbackDelegate?.takeIf { viewType == FALLBACK_VIEW_TYPE }
        ?: throw IllegalStateException("No delegate for view type $viewType")

    companion object {
        const val FALLBACK_VIEW_TYPE = Int.MAX_VALUE - 1
    }
}
