/*
 * Bundle creation request that holds a duration and a discount percentage as integers.
 */
package sg.galreno.lib.streaming.model.subscription

data class SubscriptionBundleCreationRequest(val duration: Int, val discountPercent: Int)
