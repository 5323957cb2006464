/*
 * Holds the whole-number amount sent in a mass payout request.
 */
package sg.galreno.lib.streaming.model.analytics

data class MassPayoutRequest(
    val amount: Int,
)
