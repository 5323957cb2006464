/*
 * Holds two flags: whether the account is activated and whether it has the free package.
 */
package sg.galreno.lib.streaming.model.subscription

data class BankAccountVerificationStatus(val isActivated: Boolean, val isFreePackage: Boolean)
