/*
 * Immutable promotion record; offerLimit falls back to 0 and isSubscribed to false when omitted.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionPromotionModel(
	val id: Int,
	val userId: Int,
	val type: Int,
	val expiredIn: Int,
	val freeTrialDuration: Int,
	val discountPercent: Int,
	val offerLimit: Int = 0,
	val promotionDuration: Int,
	val usageCount: Int,
	val status: Int,
	val created: String,
	val updated: String,
	val isSubscribed: Boolean = false,
)
