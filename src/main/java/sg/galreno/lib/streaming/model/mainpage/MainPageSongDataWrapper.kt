/*
 * Wraps a titled song list as a single diffable row. Item identity depends on type alone, and
 * content equality rests only on matching hashCode values.
 */
package sg.galreno.lib.streaming.model.mainpage

import app.diff.DiffItemCallback
import app.diff.ListItem

class MainPageSongDataWrapper(
    var items: MutableList<MainPageSongModel>,
    var title: String
) : DiffItemCallback {
    override fun isSameItem(item: ListItem): Boolean {
        return item is MainPageSongDataWrapper
    }

    override fun isSameContent(item: ListItem): Boolean {
        return item is MainPageSongDataWrapper
                && this.hashCode() == item.hashCode()
    }
}
