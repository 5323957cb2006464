/*
 * Subscribe request; the bundle and promotion ids are optional and default to null.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscribeRequest(val subscribedUserId: Int, val bundleId: Int? = null, val promotionId: Int? = null)
