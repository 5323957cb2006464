/*
 * Immutable record of one bundle that carries a usersSubscriptionPackageId; isSubscribed is false
 * unless a caller passes it.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionBundleModel(
	val id: Int,
	val userId: Int,
	val usersSubscriptionPackageId: Int,
	val price: Int,
	val durationMonth: Int,
	val duration: Int,
	val discountPercent: Int,
	val status: Int,
	val created: String,
	val updated: String,
	val isSubscribed: Boolean = false,
)
