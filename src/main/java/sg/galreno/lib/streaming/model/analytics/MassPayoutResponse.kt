/*
 * Reports through one flag whether a mass payout request succeeded.
 */
package sg.galreno.lib.streaming.model.analytics

data class MassPayoutResponse(
    val success: Boolean,
)
