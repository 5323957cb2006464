package app.iap.receipt

import app.storage.model.IapReceipt

/**
 * All calls suspend, so callers must invoke them from a coroutine.
 */
interface IapReceiptDao {
    // insert new iap receipt item
    suspend fun insertReceipt(iapReceipt: IapReceipt): Long
    suspend fun getAllReceipts(): List<IapReceipt>
    suspend fun getReceiptsForSync(): List<IapReceipt>
}
