/*
 * Flattens a list of beauty groups into fixed-size pages, each page row hosting its own
 * BeautyItemAdapter. submitItems builds three maps keyed by page position: the page's slice of
 * sub-items, its place within its group, and its source group. Page lists hold the same FilterItem
 * objects as the groups, so state written here or in the inner adapter is seen by both. Callers
 * notify a page position with a BeautyPayload or a row index, and the payload bind writes the new
 * state into the item before forwarding to the inner adapter.
 */
package app.beauty2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.FilterItem
import app.ui.binding.DealProductBinding

@SuppressLint("NotifyDataSetChanged")
class BeautyPagerAdapter(
    internal var items: List<FilterItem>,
    val callback: BeautyChangeListener
) : RecyclerView.Adapter<BeautyPagerViewHolder>() {

    companion object {
        const val PAGE_SIZE = 5
    }

    internal val itemMap = HashMap<Int, List<FilterItem>>()
    internal val pageInfo = HashMap<Int, Pair<Int, Int>>() // position -> (pageIndex, totalPages)
    internal val pageSource = HashMap<Int, Pair<Int, String>>() // position -> (itemIndex, displayName)

    private var pageCount = 0

    init {
        submitItems(items)
    }

    override fun getItemCount(): Int = pageCount

    override fun onBindViewHolder(holder: BeautyPagerViewHolder, position: Int) {
        // Pages missing from itemMap are left as bound; otherwise the inner adapter gets the page
        // list and fully rebinds.
        itemMap[position]?.let { pageList ->
            holder.itemAdapter.page = position
            holder.itemAdapter.items = pageList
            holder.itemAdapter.notifyDataSetChanged()
        }
    }

    fun resetAllIntensities() {
        itemMap.forEach { (_, itemList) ->
            itemList.forEach { item ->
                item.value = 0.0
                item.items.forEach { sub ->
                    sub.value = 0.0
                }
            }
        }
        notifyDataSetChanged()
    }

    fun clearGroupSelection(position: Int) {
        // Groups are matched by display name, and a position with no source entry clears nothing.
        // If pages 0 to 2 come from one group, clearing for page 1 unchecks items on pages 0 and 2
        // only.
        val type = pageSource[position]?.second ?: return
        itemMap.forEach { page ->
            if (pageSource[page.key]?.second == type && page.key != position) {
                page.value.forEachIndexed { i, item ->
                    if (item.checked) {
                        item.checked = false
                        if (item.type == 4)
                            item.value = 0.0
                        // The Int payload is the row index within the page, which the payload bind
                        // hands to clearItemSelection to repaint that tile.
                        notifyItemChanged(page.key, i)
                    }
                }
            }
        }
    }


    fun clearSelectionOnFirstPage(item: FilterItem) {
        // Unless the item has type -1, the first item of page 0 is unchecked and row 0 of that
        // page is repainted.
        if (item.type != -1) {
            itemMap[0]?.get(0)?.checked = false
            notifyItemChanged(0, 0)
        }
    }

    fun getPageIndex(position: Int): Pair<Int, Int>? {
        return pageInfo[position]
    }

    override fun onBindViewHolder(
        holder: BeautyPagerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    is Int -> {
                        holder.itemAdapter.clearItemSelection(payload)
                    }
                    is BeautyPayload.IntensityPayload -> {
                        // Inside apply, items and notifyItemChanged resolve to the inner adapter,
                        // so payload positions index the page's own list; positions outside it are
                        // dropped.
                        holder.itemAdapter.apply {
                            payload.let {
                                val position = it.position
                                val intensity = it.intensity
                                if (position in 0 until items.size) {
                                    items[position].value = intensity
                                    notifyItemChanged(position, BeautyPayload.IntensityPayload(position, intensity))
                                }
                            }
                        }
                    }
                    is BeautyPayload.ProgressPayload -> {
                        // DownloadingPayload is a ProgressPayload, so it also lands here and
                        // stores progress 1 in order.
                        holder.itemAdapter.apply {
                            payload.let {
                                val position = it.position
                                val progress = it.progress
                                if (position in 0 until items.size) {
                                    items[position].order = progress
                                    notifyItemChanged(position, BeautyPayload.ProgressPayload(position, progress))
                                }
                            }
                        }
                    }
                    is BeautyPayload.DownloadedPayload -> {
                        holder.itemAdapter.apply {
                            payload.let {
                                val position = it.position
                                if (position in 0 until items.size) {
                                    // Order 100 with enabled set marks the download as finished,
                                    // so later full binds take the selection branch.
                                    items[position].order = 100
                                    items[position].enabled = true
                                    notifyItemChanged(position, BeautyPayload.DownloadedPayload(position))
                                }
                            }
                        }
                    }
                    is BeautyPayload.ResetPayload -> {
                        holder.itemAdapter.apply {
                            payload.let {
                                val position = it.position
                                if (position in 0 until items.size) {
                                    // Order 0 with enabled cleared returns the tile to the
                                    // download arrow on both payload and full binds.
                                    items[position].order = 0
                                    items[position].enabled = false
                                    notifyItemChanged(position, BeautyPayload.ResetPayload(position))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyPagerViewHolder {
        val binding = DealProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BeautyPagerViewHolder(binding, callback)
    }

    fun submitItems(items: List<FilterItem>) {
        this.items = items
        pageCount = 0
        // Everything is cleared first, so page positions run from 0 without gaps left by an
        // earlier list.
        itemMap.clear()
        pageInfo.clear()
        pageSource.clear()
        items.forEachIndexed { index, item ->
            val subItems = item.items
            // Ceiling division: 12 sub-items with PAGE_SIZE 5 give 2 + 1 = 3 pages of 5, 5 and 2
            // items; a group with no sub-items adds no page.
            val total = (subItems.size / PAGE_SIZE) + if (subItems.size % PAGE_SIZE != 0) 1 else 0
            for (i in 0 until total) {
                val from = i * PAGE_SIZE
                val to = minOf(from + PAGE_SIZE, subItems.size)
                itemMap[pageCount] = subItems.subList(from, to)
                pageInfo[pageCount] = Pair(i, total)
                pageSource[pageCount] = Pair(index, item.displayName)
                pageCount++
            }
        }
        notifyDataSetChanged()
    }

    // Method to notify intensity change
    fun notifyIntensityChanged(itemPosition: Int, item: FilterItem) {

        // indexOf finds the item by equality within that page only; a missing page or index -1
        // sends nothing.
        itemMap[itemPosition]?.indexOf(item)?.let { position ->
            if (position >= 0) {
                notifyItemChanged(itemPosition, BeautyPayload.IntensityPayload(position, item.value))
            }

        }
    }
}
