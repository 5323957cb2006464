/*
 * A user with an amount, as a ListItem; userId and amount default to 0.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem

data class PostPaidUserModel(
    val userId: Int = 0,
    val userName: String,
    val displayName: String,
    val userImage: String,
    val amount: Int = 0
) : ListItem
