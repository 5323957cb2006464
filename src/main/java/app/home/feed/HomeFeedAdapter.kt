package app.home.feed

import app.diff.ListItem
import app.list.ContentAdapter
import delegate.EmptyItemDelegate
import home.recommended.SuggestionItemListener

class HomeFeedAdapter(
    val viewModel: HomeItemDiffCallback,
    contents: List<ListItem>,
    bannerItemListener: BannerViewHolder.BannerItemListener,
    recommendedItemListener: SuggestionItemListener,
    streamItemListener: ExploreStreamClickListener,
) :
    ContentAdapter(viewModel) {
    init {
        // Style 1 falls to the default banner layout, and pinned position -1 lets banners match at
        // any position.
        delegates.addDelegate(
            0, false, BannerDelegate(bannerItemListener, 1, -1)
        )
        delegates.addDelegate(1, false, FeedAdapter(recommendedItemListener))
        delegates.addDelegate(2, false, FeedAdapter(streamItemListener))
        // Items no delegate claims are drawn by the empty item delegate.
        delegates.fallback = EmptyItemDelegate()
        setItems(contents)
    }

    /** The rows shown now. */
    fun currentItems(): List<ListItem> = items()

    /** Redraws every row, for example after the follow or live state of its streams changed. */
    fun refreshItems() = notifyDataSetChanged()
}
