/*
 * Row model for a suggested user, matched by id in list diffs.
 */
package app.taggable

import app.diff.DiffItemCallback
import app.diff.ListItem

data class FollowUserView(
    val id: Int,
    val userName: String,
    val displayName: String,
    val avatarUrl: String?,
    val isOfficial: Boolean = false,
) : DiffItemCallback {

    /**
     * Content never compares equal, so matched items never count as unchanged.
     */
    override fun isSameContent(item: ListItem): Boolean = false

    override fun isSameItem(item: ListItem): Boolean =
        item is FollowUserView && this.id == item.id
}
