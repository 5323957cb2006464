/*
 * Splits gift tabs into fixed-size pages for a pager. The constructor slices each tab's gifts into
 * pages of spanCountFor items and pads the last page with dummy gifts. For each page position it
 * records the gifts, the page index and page count within the tab, the tab index and name, and any
 * club. Each page view holds a grid GiftListAdapter that receives its page's gifts on bind. A
 * shared selection LiveData is observed, so choosing a gift on another page clears the old page's
 * choice through an Int payload.
 */
package app.gift2

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.gift.holder.DispatchClickListener
import app.image.loadGiftImage
import app.login2.gone
import app.login2.visible
import app.ui.binding.MixedLayoutBinding2
import com.knockknock.live.R
import kotlin.math.min
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.customview.FlexibleRecycleView
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftSelectionEventWrapper
import sg.galreno.lib.streaming.model.GiftTabModel

class GiftPagerAdapter(
    val context: Context,
    items: List<GiftTabModel>,
    private val selectionLiveData: MutableLiveData<GiftSelectionEventWrapper>,
    val onGiftsEmpty: () -> Unit
) : RecyclerView.Adapter<GiftPagerAdapter.PageViewHolder>() {

    private val innerAdapters = SparseArray<GiftListAdapter>()
    /**
     * Maps a page position to its gifts, padded to spanCountFor with dummies; a tab without gifts
     * maps to an empty list.
     */
    internal val giftsByPosition = HashMap<Int, List<GiftItemModel>>()
    /**
     * Maps a page position to (page index within its tab, page count of that tab);
     * getDotIndicatorList reads it.
     */
    internal val pageRanges = HashMap<Int, Pair<Int, Int>>()
    /**
     * Maps a page position to (tab index, category name); getTabPosition reads the first part.
     */
    internal val categoryNames = HashMap<Int, Pair<Int, String>>()
    /**
     * Total number of pages across all tabs; the constructor uses it as the next free position.
     */
    private var itemCount: Int = 0
    /**
     * Only pages of tabs that have a club get an entry; onBindViewHolder shows the banner for
     * those pages.
     */
    private var clubModels = HashMap<Int, ClubModel>()
    /**
     * Page number of the latest selection event; it is -1 until the first event, so nothing is
     * cleared then.
     */
    private var currentPage = -1

    /** Opens the club of a club page; clicks on its banner call it. */
    var onClubClick: (() -> Unit)? = null

    init {
        items.withIndex().forEach { tab ->
            val giftItems = tab.value.giftItems
            // Ceiling division: 19 gifts at 8 per page give 2 + 1 = 3 pages, while 16 gifts give
            // exactly 2.
            val totalPageCount = (giftItems.size / spanCountFor(tab.value)) +
                    if (giftItems.size % spanCountFor(tab.value) == 0) 0 else 1

            // A tab without gifts still gets one empty page
            if (totalPageCount == 0) {
                // Stored as page 0 of 0 pages, so getDotIndicatorList returns no dots for this
                // page.
                giftsByPosition[itemCount] = emptyList()
                pageRanges[itemCount] = Pair(0, totalPageCount)
                categoryNames[itemCount] = Pair(tab.index, tab.value.categoryName)
                if (tab.value.clubModel != null) {
                    clubModels[itemCount] = tab.value.clubModel!!
                }
                itemCount++
            }

            for (i in 0 until totalPageCount) {
                // Page i takes items from span*i up to span*(i+1), capped at the list end; with 19
                // gifts and a span of 8, page 2 holds items 16 to 18.
                val pageGifts = giftItems.subList(
                    spanCountFor(tab.value) * i,
                    min(spanCountFor(tab.value) * (i + 1), giftItems.size)
                )

                // A short last page is padded with dummy gifts so every page has exactly span
                // items; the three gifts above get five dummies.
                if (pageGifts.size < spanCountFor(tab.value)) {
                    val pageGiftsWithDummy = pageGifts.toMutableList()
                    pageGiftsWithDummy.addAll(generateSequence(DummyGiftItemSupplier).take(spanCountFor(tab.value) - pageGifts.size))
                    giftsByPosition[itemCount] = pageGiftsWithDummy
                } else {
                    giftsByPosition[itemCount] = pageGifts
                }
                pageRanges[itemCount] = Pair(i, totalPageCount)
                categoryNames[itemCount] = Pair(tab.index, tab.value.categoryName)
                if (tab.value.clubModel != null) {
                    clubModels[itemCount] = tab.value.clubModel!!
                }
                itemCount++
            }
        }

        // Observing needs a LifecycleOwner, so only an AppCompatActivity context listens for
        // selections.
        if (context is AppCompatActivity) {
            context.lifecycleScope.launch {
                selectionLiveData.observe(context, object : Observer<GiftSelectionEventWrapper> {
                    override fun onChanged(t: GiftSelectionEventWrapper?) {
                        t?.let {
                            // For an event from another page, the chosen gift on the previous page
                            // is unset, and that page is rebound with the gift's index as payload
                            // for the payload onBindViewHolder.
                            if (currentPage >= 0 && currentPage != it.pageNumber) {
                                val currentList = giftsByPosition[currentPage]
                                val currentSelectedIndex =
                                    currentList?.indexOfFirst { gift -> gift.isChoose }
                                currentList?.firstOrNull { it.isChoose }?.isChoose = false
                                currentSelectedIndex?.let {
                                    notifyItemChanged(currentPage, currentSelectedIndex)
                                }
                            }

                            // Updated after the check, so the next event is compared against this
                            // page.
                            currentPage = it.pageNumber
                        }
                    }
                })
            }
        }
    }

    override fun getItemCount(): Int = itemCount

    /** One dot per page of the tab that [position] belongs to; true marks the page at [position]. */
    fun getDotIndicatorList(position: Int): List<Boolean> {
        // Unknown positions give no dots; for example, page (1, 3) gives [false, true, false].
        val (page, count) = pageRanges[position] ?: return emptyList()
        return List(count) { it == page }
    }

    /** The tab index of the page at [position]. */
    fun getTabPosition(position: Int): Int = categoryNames[position]?.first ?: 0

    /** Rebinds the pages in place, with no change of item structure, while the list is dragged. */
    fun notifyDataSetLazy() = notifyItemRangeChanged(0, itemCount)

    override fun getItemViewType(position: Int): Int {
        // The page's first gift decides the type; surprise gift pages use type 1, which
        // onCreateViewHolder gives a one-column grid.
        return when (giftsByPosition[position]?.firstOrNull()?.giftType) {
            GiftItemModel.GiftType.SURPRISE_GIFT -> {
                1
            }
            else -> 0
        }
    }

    fun spanCountFor(model: GiftTabModel): Int {
        // Gifts per page: 4 for a club tab whatever its gift type, otherwise 2 when the first gift
        // is a surprise gift and 8 for the rest. The constructor uses it both to count pages and
        // to pad them.
        return if (model.clubModel != null) {
            4
        } else when (model.giftItems.firstOrNull()?.giftType) {
            GiftItemModel.GiftType.SURPRISE_GIFT -> {
                2
            }
            else -> 8
        }
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        giftsByPosition[position]?.let { pageItems ->
            val innerAdapter: GiftListAdapter? =
                ((holder.binding.secondView as FlexibleRecycleView).adapter as? GiftListAdapter)
            // The reused inner grid is given this page's gifts, reloaded, and given the page
            // position as layoutMode.
            innerAdapter?.let {
                it.gifts = pageItems
                it.notifyDataSetChanged()
                it.layoutMode = position
            }

            // The club banner is set on every bind, shown or hidden, because holders are reused
            // across club and non-club pages.
            if (clubModels[position] != null) {
                (holder.binding.thirdView as View).visible()
                (holder.binding.firstView as ImageView).loadGiftImage(
                    clubModels[position]?.image)
            } else {
                (holder.binding.thirdView as View).gone()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_page, parent, false)
        // Bind the page views by hand and report the first one that is missing
        var missingId = R.id.imgBanner
        val imgBanner = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBanner)
        if (imgBanner != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<FlexibleRecycleView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.viewBanner
                val viewBanner = ViewBindings.findChildViewById<CardView>(view, R.id.viewBanner)
                if (viewBanner != null) {
                    val binding = MixedLayoutBinding2(view as ConstraintLayout, imgBanner, recyclerView, viewBanner)

                    val viewHolder = PageViewHolder(binding)
                    val innerAdapter = GiftListAdapter(
                        context,
                        emptyList(),
                        0,
                        selectionLiveData
                    )
                    innerAdapters.put(viewHolder.absoluteAdapterPosition, innerAdapter)

                    (binding.secondView as FlexibleRecycleView).let {
                        it.layoutManager =
                            GridLayoutManager(context, if (viewType == 1) 1 else 4)
                        it.adapter = innerAdapter
                    }

                    (binding.thirdView as View).setOnClickListener(DispatchClickListener(this))

                    return viewHolder
                }
            }
        }
        // Reached only when a view is missing; missingId is advanced before each lookup, so it
        // names the first absent view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload this is a full bind. Each Int payload is a gift index to deselect in the
        // page's inner adapter, without reloading its list.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                if (it is Int) {
                    val innerAdapter: GiftListAdapter? =
                        ((holder.binding.secondView as FlexibleRecycleView).adapter as? GiftListAdapter)
                    innerAdapter?.deselectItem(it)
                }
            }
        }
    }

    class PageViewHolder(val binding: MixedLayoutBinding2) : RecyclerView.ViewHolder(binding.rootView as View)

    /**
     * Creates a filler gift with giftId -999 to pad short pages; generateSequence calls it once
     * per filler.
     */
    object DummyGiftItemSupplier : () -> GiftItemModel {
        override fun invoke(): GiftItemModel {
            return GiftItemModel().apply { giftId = -999 }
        }
    }
}
