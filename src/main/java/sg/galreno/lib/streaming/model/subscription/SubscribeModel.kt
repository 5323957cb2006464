/*
 * Subscription record that can be shown as a list item; isPendingToCancel is false unless it is
 * passed in.
 */
package sg.galreno.lib.streaming.model.subscription

import app.diff.ListItem

/**
 * Dates are kept as raw strings, and prices, type and status as plain integers.
 */
data class SubscribeModel(
    val id: Int,
    val userId: Int,
    val displayName: String,
    val userName: String,
    val image: String,
    val subscribedUserId: Int,
    val type: Int,
    val packagePrice: Int,
    val totalSubscriptionPrice: Int,
    val usersSubscriptionBundleId: Int,
    val status: Int,
    val expiredDate: String,
    val created: String,
    val updated: String,
    val isPendingToCancel: Boolean = false
) : ListItem
