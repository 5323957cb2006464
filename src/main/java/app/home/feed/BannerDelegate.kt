/*
 * Binds a BannerModel row of a RecyclerView to a paging banner. An empty or null item list
 * collapses the row to zero size. Otherwise the row is sized to full width. A HomeBannerAdapter
 * feeds the pager; with more than one item it is wrapped in a LoopPagerAdapter that drives auto
 * scroll and a page indicator. Page taps reach the listener through BannerPageClickAdapter, which
 * reads the banner stored on the holder.
 */
package app.home.feed

import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem
import app.login2.gone
import app.login2.visible
import delegate.BaseItemDelegate
import sg.galreno.klive.customizedView.AutoScrollViewPager
import sg.galreno.lib.core.view.SimpleViewPagerIndicator
import sg.galreno.lib.streaming.model.BannerModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.LoopPagerAdapter
import com.knockknock.live.R

class BannerDelegate(
    private val mHomeBannerItemListener: BannerViewHolder.BannerItemListener,
    private val bannerStyle: Int,
    private val pinnedPosition: Int
) : BaseItemDelegate<BannerModel, ListItem, BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
        // A bannerStyle of 2 picks the small layout and 3 the large one; any other value uses the
        // default block.
        val layout = when (bannerStyle) {
            2 -> R.layout.bls_mainpage_banner_block_small_size
            3 -> R.layout.bls_mainpage_banner_block_large_size
            else -> R.layout.layout_home_banner_block
        }
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            layout,
            parent,
            false
        )
        return BannerViewHolder(view)
    }

    override fun isForItem(item: ListItem, items: List<ListItem>, position: Int): Boolean {
        // A negative pinnedPosition accepts a BannerModel at any position; otherwise only at that
        // exact position.
        return item is BannerModel && (pinnedPosition < 0 || pinnedPosition == position)
    }

    override fun onBindItem(
        item: BannerModel,
        holder: BannerViewHolder,
        payloads: List<Any>
    ) {
        val itemSpec = item
        val itemListener = mHomeBannerItemListener
        // Hiding the view alone can still leave its space in the list, so the layout params are
        // also replaced with a 0 by 0 size that keeps the old margins.
        if (itemSpec.bannerItems.isNullOrEmpty()) {
            holder.itemView.gone()
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val bannerLayoutParams = RecyclerView.LayoutParams(0, 0)
            bannerLayoutParams.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)
            holder.itemView.layoutParams = bannerLayoutParams
        } else {
            holder.itemView.visible()
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val bannerLayoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            bannerLayoutParams.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)
            holder.itemView.layoutParams = bannerLayoutParams
        }
        // The holder must carry this banner before any tap, since BannerPageClickAdapter maps the
        // tapped page index back through it.
        holder.banner = itemSpec
        holder.bannerAdapter =
            HomeBannerAdapter(itemSpec.bannerItems)
        holder.bannerAdapter?.listener = BannerPageClickAdapter(holder, itemListener)

        val pager = holder.itemView.findViewById<AutoScrollViewPager>(R.id.pager)
        val bannerIndicator = holder.itemView.findViewById<SimpleViewPagerIndicator>(R.id.pagerIndicator)

        // Only more than one banner loops. The start page 250 - 250 % size is always a multiple of
        // the count: 249 for 3 banners, 250 for 5.
        if (itemSpec.bannerItems.size > 1) {
            pager.isCycle = true
            pager.setScrollDuration(500)
            val adapter = LoopPagerAdapter(holder.bannerAdapter)
            pager.setAdapter(adapter)
            // Start deep inside the looping range, aligned to the first banner
            pager.currentItem = 250 - 250 % itemSpec.bannerItems.size
            bannerIndicator.visibility = View.VISIBLE
            bannerIndicator.setTotalPages(itemSpec.bannerItems.size)
            bannerIndicator.setAdapter(adapter)
            pager.addOnPageChangeListener(bannerIndicator)
            pager.startAutoScroll()
        } else {
            // A single banner gets the plain adapter, with no indicator and no auto scroll.
            pager.setAdapter(holder.bannerAdapter)
            bannerIndicator.visibility = View.GONE
        }
    }
}
