/*
 * Wraps the live stream list as a single diffable row. Any other MainPageLiveDataWrapper counts as
 * the same item, and content counts as equal only when the hashCode values match.
 */
package sg.galreno.lib.streaming.model.mainpage

import app.diff.DiffItemCallback
import app.diff.ListItem
import sg.galreno.lib.streaming.model.StreamsRecentEntity

class MainPageLiveDataWrapper(
    var items: List<StreamsRecentEntity>
) : DiffItemCallback {
    override fun isSameItem(item: ListItem): Boolean {
        return item is MainPageLiveDataWrapper
    }

    override fun isSameContent(item: ListItem): Boolean {
        return item is MainPageLiveDataWrapper
                && this.hashCode() == item.hashCode()
    }
}
