/*
 * Captures one receipt's four values when it is built, so that server verification can be run
 * later as a no-argument callback.
 */
package app.recharge

import recharge.RechargeFragment

/**
 * Callback that runs RechargeFragment.verifyIAPFromApiServer with the stored
 * (productId, orderId, iapId, receipts).
 */
class VerifyReceiptAction(
    private val fragment: RechargeFragment,
    private val productId: String,
    private val orderId: String,
    private val iapId: String,
    private val receipts: String
) : () -> Unit {

    override fun invoke() {
        // Each invocation repeats the same server call with the same captured values.
        fragment.verifyIAPFromApiServer(
            productId = productId,
            orderId = orderId,
            iapId = iapId,
            receipts = receipts
        )
    }
}
