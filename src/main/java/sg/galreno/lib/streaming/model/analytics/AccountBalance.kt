/*
 * Carries an account balance, its display texts and payout minimum, all nullable.
 */
package sg.galreno.lib.streaming.model.analytics

data class AccountBalance(
    val balance: Double?,
    val formattedBalance: String?,
    val payoutRequestDescriptionMessage: String?,
    val minimumPayoutRequestMessage: String?,
    val minimumPayoutRequestAmount: Int?,
)
