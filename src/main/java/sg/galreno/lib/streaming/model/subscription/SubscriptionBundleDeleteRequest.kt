/*
 * Request that names the single bundle to delete by its id.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionBundleDeleteRequest(val bundleId: Int)
