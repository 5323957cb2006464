/*
 * Keeps the shown items in step with a submitted list. It uses a DiffUtil callback when one was
 * given to the constructor and a full refresh otherwise. With a callback, submitList loads it with
 * the current and new lists, computes the diff, replaces the contents, and then dispatches the
 * inserts, removals and moves.
 */
package app.list

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.diff.ListItem
import app.logging3.Logger2

open class DiffAdapter(
    diffAdapter: BaseDiffAdapter<*>?,
) : TypedListAdapter<MutableList<ListItem>>(0)
{
    private val differ = lazy { diffAdapter }

    @Suppress("UNCHECKED_CAST")
    private fun getDiffer(): BaseDiffAdapter<ListItem>? {
        // The unchecked cast gives the callback a ListItem element type, so items() and the
        // submitted list can be assigned to it.
        return differ.value as BaseDiffAdapter<ListItem>?
    }

    open fun submitList(newItems: List<ListItem>) {
        if (getDiffer() != null) {
            Logger2.log("update with diff util")
            getDiffer()!!.let {
                it.oldItems = items()
                it.newItems = newItems
            }

            // The diff is computed while items() still holds the old contents. Only afterwards is
            // the list cleared and refilled, and updates are dispatched after the refill so the
            // adapter already matches the new list when notified.
            DiffUtil.calculateDiff(differ.value!!)
                .also {
                    items().clear()
                    items().addAll(newItems)
                    it.dispatchUpdatesTo(AdapterListUpdateCallback(this))
                    Logger2.log("dispatchUpdatesTo adapter")

                }
        } else {
            Logger2.log("notifyDataSetChanged")
            items().clear()
            items().addAll(newItems)
            notifyDataSetChanged()
        }
    }
}
