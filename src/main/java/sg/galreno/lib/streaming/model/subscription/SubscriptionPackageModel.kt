/*
 * Immutable package record; both flags default to false, so an omitted flag reads as not set.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionPackageModel(
    val id: Int,
    val userId: Int,
    val price: Int,
    val status: Int,
    val created: String,
    val updated: String,
    val isSubscribed: Boolean = false,
    val isPendingToCancel: Boolean = false,
)
