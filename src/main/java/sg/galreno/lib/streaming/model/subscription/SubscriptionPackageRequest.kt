/*
 * Carries only an Int price, with equality and copy from the data class.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionPackageRequest(
	val price: Int,
)
