/*
 * Promotion creation input; freeTrialDuration and firstMonthDiscount may be null, other fields
 * required.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionPromotionCreationRequest(
	val type: Int,
	val freeTrialDuration: Int?,
	val firstMonthDiscount: Int?,
	val offerLimit: Int,
	val campaignDuration: Int,
)
