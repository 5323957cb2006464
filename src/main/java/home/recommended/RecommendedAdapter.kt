package home.recommended

import app.diff.ListItem
import app.home.feed.BannerDelegate
import app.home.feed.BannerViewHolder
import app.home.feed.FeedAdapter
import app.list.BaseDiffAdapter
import app.list.ContentAdapter
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.SuggestionUserModel

/**
 * The grid of the recommended, featured and newbie tabs: banners (view type 0, a full row) and
 * suggested users (view type 1, one column each).
 */
class RecommendedAdapter(
    differ: BaseDiffAdapter<*>?,
    contents: List<ListItem>,
    bannerItemListener: BannerViewHolder.BannerItemListener,
    suggestionItemListener: SuggestionItemListener,
) : ContentAdapter(differ) {
    init {
        delegates.addDelegate(0, false, BannerDelegate(bannerItemListener, 1, -1))
        delegates.addDelegate(1, false, FeedAdapter(suggestionItemListener))
        setItems(contents)
    }

    /** Every suggested user the event names takes its follow state, and its tile is redrawn. */
    fun updateFollowState(wrapper: FollowEventWrapper) {
        items().forEachIndexed { index, item ->
            if (item is SuggestionUserModel && item.userId == wrapper.userID) {
                item.isFollowing = wrapper.isFollow
                notifyItemChanged(index)
            }
        }
    }
}
