/*
 * Wraps a single integer user id in its own object.
 */
package sg.galreno.lib.streaming.model.subscription

data class UserIdRequest(val userId: Int)
