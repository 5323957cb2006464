/*
 * Describes one user entry usable as a ListItem; only isFollow can change.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem

data class SharedUserModel(
    val userId: Int,
    val displayName: String,
    val userName: String,
    val userImage: String?,
    var isFollow: Boolean
) : ListItem
