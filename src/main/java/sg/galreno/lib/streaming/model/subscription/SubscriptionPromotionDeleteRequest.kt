/*
 * Carries only the Int id of the promotion to delete.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionPromotionDeleteRequest(
	val promotionId: Int,
)
