package app.iap.receipt

import app.storage.model.IapReceipt

/**
 * All calls suspend, so callers must invoke them from a coroutine.
 */
interface IapReceiptDao {
    // insert new iap receipt item
    suspend fun insertReceipt(iapReceipt: IapReceipt): Long
    /** Receipts consumed but not yet verified by the server (CONSUMED). */
    suspend fun getAllReceipts(): List<IapReceipt>
    /** Receipts purchased but not yet consumed (PURCHASED). */
    suspend fun getReceiptsForSync(): List<IapReceipt>
}
