/*
 * Builds a delegate-based list adapter in one of two setups: a plain feed rendered through a
 * single FeedAdapter delegate, or a main-page layout with eight keyed delegates and a diff
 * callback. Both constructors register every delegate and an EmptyItemDelegate fallback before
 * handing the initial list to setItems.
 */
package app.feed2

import app.diff.ListItem
import app.home.feed.BannerContentDiffCallback
import app.home.feed.BannerDelegate
import app.home.feed.BannerViewHolder
import app.home.feed.FeedAdapter
import app.list.ContentAdapter
import app.mainpage2.MainPageHeaderViewHolder
import app.mainpage2.MainPageMusicViewHolder
import app.mainpage2.MainPageStreamsViewHolder
import app.mainpage2.MainPageUserViewHolder
import app.music.SongViewHolder
import delegate.EmptyItemDelegate
import mainpage.MainPageDelegate
import mainpage.SongDelegate

class FeedModule: ContentAdapter {

    /**
     * The base class receives null here, so this variant has no diff callback, and FeedAdapter is
     * added directly rather than under a numeric key.
     */
    constructor(list: List<ListItem>, listener: SongViewHolder.OnSongClickListener): super(null) {
        delegates!!.add(FeedAdapter(listener))

        // Set before setItems, so the list is only applied once the delegate set is complete;
        // `delegates!!` throws if the base class left it null.
        delegates!!.fallbackDelegate = EmptyItemDelegate()
        setItems(list)
    }

    constructor(diffUtilCallback: BannerContentDiffCallback,
                list: List<ListItem>,
                bannerItemListener: BannerViewHolder.BannerItemListener,
                streamsListener: MainPageStreamsViewHolder.MainPageStreamsListener,
                navigationUserProfileListener: MainPageUserViewHolder.MainPageUserListener,
                headerListener: MainPageHeaderViewHolder.MainPageHeaderListener,
                musicListener: MainPageMusicViewHolder.MainPageMusicListener):
            super(diffUtilCallback){

        // Keys 1 to 8 are each used once. The three BannerDelegates share bannerItemListener and
        // both SongDelegates share musicListener, so one listener object serves several delegates.
        delegates!!.addDelegate(1, false,
                BannerDelegate(bannerItemListener, 3, 0))
        delegates!!.addDelegate(2, false,
                MainPageDelegate(navigationUserProfileListener, 1))
        delegates!!.addDelegate(3, false,
                MainPageDelegate(streamsListener, 2))
        delegates!!.addDelegate(4, false,
                SongDelegate(musicListener, 3, 1))
        delegates!!.addDelegate(5, false,
                SongDelegate(musicListener, 4, 0))
        delegates!!.addDelegate(6, false,
                BannerDelegate(bannerItemListener, 2, 5))
        delegates!!.addDelegate(7, false,
                MainPageDelegate(headerListener, 6))
        delegates!!.addDelegate(8, false,
                BannerDelegate(bannerItemListener, 3, 7))
        delegates!!.fallbackDelegate = EmptyItemDelegate()
        setItems(list)
    }
}
