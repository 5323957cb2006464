/*
 * Reads all receipts from getAllReceipts, logs the count, and sends each one unfiltered to the
 * fragment's verifyIAPFromApiServer.
 */
package app.recharge

import recharge.RechargeFragment
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Coroutine body of RechargeFragment.checkToVerifyUnVerifiedReceipts: passes every
 * stored unverified receipt to verifyIAPFromApiServer.
 */
class CheckUnVerifiedReceiptsJob(private val fragment: RechargeFragment) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        with(fragment) {
            viewModel.blsDatabaseHelper.getAllReceipts().let { unVerifiedRecc ->
                Logger.tree.log("checkToVerifyUnVerifiedReceipts = ${unVerifiedRecc.size}")
                for (receipt in unVerifiedRecc) {
                    // Unlike the unconsumed-receipt job, no purchase-token check guards this call,
                    // so receipts with empty tokens are sent as well. orderId again takes the
                    // receipt's signature.
                    verifyIAPFromApiServer(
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
