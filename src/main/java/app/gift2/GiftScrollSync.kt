/*
 * Reacts to the pager settling on a page by looking up that page's entries in the pager adapter's
 * position-keyed maps, then updating the Send button, dot indicator, category tab and list height
 * in turn. Each step runs only when its map entry or page view exists, so missing data leaves that
 * part unchanged.
 */
package app.gift2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import bottomsheet.OnPositionSelectedListener
import sg.galreno.lib.streaming.model.GiftItemModel
import app.login2.gone
import app.login2.visible

/**
 * Handles synchronization when a new page is selected in the pager.
 */
class GiftScrollSync(
    private val pagedGifts: GiftPagerAdapter,
    private val layoutManager: LinearLayoutManager,
    private val fragment: GiftDialog,
    private val indicator: DotIndicatorAdapter,
    private val adapter: TitleTabAdapter
) : OnPositionSelectedListener {

    override fun onPositionSelected(position: Int) {
        // Toggle Send button for surprise gifts
        pagedGifts.giftsByPosition[position]?.let {
            // Only the page's first gift decides; an empty page gives null, so Send stays visible.
            if (it.firstOrNull()?.giftType == GiftItemModel.GiftType.SURPRISE_GIFT) {
                fragment.binding.btnSend.gone()
            } else {
                fragment.binding.btnSend.visible()
            }
        }

        // Update dot indicators
        pagedGifts.pageRanges[position]?.let {
            indicator.selectIndex(it.first, it.second)
        }

        // Sync category title selection and scroll to it
        pagedGifts.categoryNames[position]?.let { names ->
            val selected = names.first
            val previous = adapter.selectedPosition
            // Redraws both the old and new tab rows so the highlight moves; the scroll below still
            // runs when unchanged.
            if (selected != previous) {
                adapter.selectedPosition = selected
                adapter.notifyItemChanged(previous)
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            fragment.binding.rcvTab.scrollToPosition(names.first)
        }

        // Adjust RecyclerView height to fit content of new page.
        layoutManager.findViewByPosition(position)?.let { view ->
            val recyclerView = fragment.binding.recyclerView
            val params = recyclerView.layoutParams as ViewGroup.LayoutParams

            // Exact width with unspecified height yields the page's natural height, e.g. content
            // 180px tall sets the list to 180px.
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val heightSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthSpec, heightSpec)
            params.height = view.measuredHeight
            recyclerView.layoutParams = params
        }
    }
}
