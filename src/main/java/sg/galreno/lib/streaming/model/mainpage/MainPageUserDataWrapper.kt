/*
 * Wraps a user list as a single diffable row. Any other MainPageUserDataWrapper is the same item,
 * and content matches only on equal hashCode values.
 */
package sg.galreno.lib.streaming.model.mainpage

import app.diff.DiffItemCallback
import app.diff.ListItem

class MainPageUserDataWrapper(
    var items: MutableList<MainPageUserModel>
) : DiffItemCallback {
    override fun isSameItem(item: ListItem): Boolean {
        return item is MainPageUserDataWrapper
    }

    override fun isSameContent(item: ListItem): Boolean {
        return item is MainPageUserDataWrapper
                && this.hashCode() == item.hashCode()
    }
}
