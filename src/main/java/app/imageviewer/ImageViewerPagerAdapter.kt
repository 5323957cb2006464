/*
 * A ViewPager adapter base that reuses item holders and keeps view state for each page position.
 * instantiateItem takes the first detached holder from one pool, or asks the subclass for a new
 * one. It attaches that holder's view to the container, binds it and restores any state saved for
 * that position. destroyItem only detaches the view, so the holder stays in the pool for reuse.
 * saveState records state from every attached holder, keyed by position, and restoreState replaces
 * that map. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged makes the
 * pager tear down and rebuild every page.
 */
package app.imageviewer

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.util.ConcurrentModificationException

abstract class ImageViewerPagerAdapter<VH : ImageViewerPagerAdapter.PagerItemHolder>() :
    PagerAdapter() {
    abstract fun getItemCount(): Int
    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH
    abstract fun bindHolder(holder: VH, position: Int)

    /**
     * Pools of holders keyed by view type; the shown code only uses key 0. Holders are never
     * removed, so a pool grows to the largest number of pages attached at once.
     */
    private val buckets: SparseArray<ItemBucket> = SparseArray()
    /**
     * Maps page position to its saved holder bundle; entries survive detaching and are overwritten
     * by the next save for that position.
     */
    private var savedStates: SparseArray<Parcelable?> = SparseArray()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The pager's item object is the holder itself, matched by identity of its root view.
        return obj is PagerItemHolder && obj.itemView === view
    }

    override fun getCount(): Int = getItemCount()

    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var bucket = buckets[0]
        if (bucket == null) {
            bucket = ItemBucket(this)
            buckets.put(0, bucket)
        }

        // Reuse the first detached holder, or create a new one
        var holder: PagerItemHolder? = null
        // Linear scan: any holder whose view was removed by destroyItem can be reused for a new
        // position.
        for (i in 0..<bucket.items.size) {
            if (!bucket.items[i].isAttached) {
                holder = bucket.items[i]
                break
            }
        }

        if (holder == null) {
            // View type is always 0 here, and bucket.owner is this adapter.
            holder = bucket.owner.createHolder(container, 0)
            bucket.items.add(holder)
        }

        // Restoring after bindHolder lets saved hierarchy state, such as scroll or zoom of views
        // with IDs, override freshly bound values; a position with no entry passes null and
        // restores nothing.
        holder.attach(container, position)
        bindHolder(holder as VH, position)
        holder.onRestoreInstanceState(savedStates[position])

        return holder
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is PagerItemHolder) {
            // The holder keeps its old position value until the next attach.
            item.detach(container)
        }
    }

    override fun saveState(): Parcelable? {
        val attachedHolders: MutableList<PagerItemHolder> = ArrayList()
        var i = 0

        // The size is captured once, and a change in bucket count during the loop throws.
        val size = buckets.size()
        while (i < size) {
            if (size != buckets.size()) {
                throw ConcurrentModificationException()
            }

            val type = buckets.keyAt(i)
            val bucket = buckets.valueAt(i)

            for (holder in bucket.items) {
                if (holder.isAttached) {
                    attachedHolders.add(holder)
                }
            }

            i++
        }

        // Only attached holders are saved; entries from pages detached earlier stay as they were.
        for (holder in attachedHolders) {
            savedStates.put(holder.position, holder.onSaveInstanceState())
        }

        val bundle = Bundle()
        bundle.putSparseParcelableArray("a", savedStates)
        return bundle
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        if (parcelable == null || parcelable !is Bundle) return

        // Sets the loader so the nested bundles and view states can be unmarshalled.
        parcelable.classLoader = loader
        val state = parcelable.getSparseParcelableArray<Parcelable?>("a")

        if (state != null) {
            savedStates = state
        }
        // A missing array resets to an empty map rather than keeping old state.
        if (state == null) {
            savedStates = SparseArray()
        }
    }

    abstract class PagerItemHolder(val itemView: View) {
        /**
         * Set by attach and cleared by detach; this is the pool's test for reuse.
         */
        internal var isAttached = false

        /**
         * The last position this holder was attached at, used as the key in saveState.
         */
        internal var position = 0

        internal fun attach(parent: ViewGroup, position: Int) {
            this.isAttached = true
            this.position = position
            parent.addView(itemView)
        }

        internal fun detach(parent: ViewGroup) {
            parent.removeView(itemView)
            this.isAttached = false
        }

        /**
         * Returns null unless the parcelable is a Bundle containing the STATE key.
         */
        private fun getStateFromParcelable(parcelable: Parcelable?): SparseArray<Parcelable>? {
            if (parcelable != null && parcelable is Bundle && parcelable.containsKey(
                    STATE
                )
            ) {
                return parcelable.getSparseParcelableArray(STATE)
            }

            return null
        }


        internal fun onRestoreInstanceState(parcelable: Parcelable?) {
            val state = getStateFromParcelable(parcelable)
            if (state != null) {
                itemView.restoreHierarchyState(state)
            }
        }

        /**
         * Collects state from the views with IDs under itemView and wraps it under STATE.
         */
        internal fun onSaveInstanceState(): Parcelable {
            val state = SparseArray<Parcelable?>()
            itemView.saveHierarchyState(state)
            val bundle = Bundle()
            bundle.putSparseParcelableArray(STATE, state)
            return bundle
        }


        companion object {
            private val STATE = "a\$b"
        }
    }

    /**
     * Its owner reference is how instantiateItem reaches createHolder.
     */
    private class ItemBucket(val owner: ImageViewerPagerAdapter<*>) {
        val items: MutableList<PagerItemHolder> = ArrayList()
    }


}
