/*
 * Reads the receipts returned by the database helper's getReceiptsForSync and logs how many there
 * are. It then resubmits, in the fragment's own context, each receipt whose purchase token is
 * non-empty to verifyPurchase.
 */
package app.recharge

import recharge.RechargeFragment
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Coroutine body of RechargeFragment.checkToVerifyUnConsumedReceipts: passes every
 * stored unconsumed receipt that has a purchase token to verifyPurchase.
 */
class CheckUnConsumedReceiptsJob(private val fragment: RechargeFragment) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        with(fragment) {
            viewModel.blsDatabaseHelper.getReceiptsForSync().let { unConsumedRecc ->
                Logger.tree.log("checkToVerifyUnConsumedReceipts = ${unConsumedRecc.size}")
                for (receipt in unConsumedRecc) {
                    // Receipts with an empty purchase token are skipped. An empty list produces
                    // only the log line.
                    if (receipt.purchaseToken.isNotEmpty()) {
                        // orderId is filled from the receipt's signature and iapId from its
                        // purchase token, not from fields with matching names.
                        verifyPurchase(
                            productId = receipt.sku,
                            orderId = receipt.signature,
                            iapId = receipt.purchaseToken,
                            receipts = receipt.originalJson
                        )
                    }
                }
            }
        }
    }
}
