/*
 * Holds the integer id of the subscribed user to unsubscribe from.
 */
package sg.galreno.lib.streaming.model.subscription

data class UnsubscribeRequest(val subscribedUserId: Int)
