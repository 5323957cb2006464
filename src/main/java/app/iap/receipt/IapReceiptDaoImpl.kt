package app.iap.receipt

import app.storage.model.IapReceipt
import sg.galreno.lib.streaming.room.BlsDatabase

/**
 * Every call goes through database.iapReceiptDao() and returns its result unchanged, adding no
 * logic of its own.
 */
class IapReceiptDaoImpl(val database: BlsDatabase) : IapReceiptDao {
    override suspend fun insertReceipt(iapReceipt: IapReceipt): Long {
        return database.iapReceiptDao().insertReceipt(iapReceipt)
    }
    override suspend fun getAllReceipts(): List<IapReceipt> {
        return database.iapReceiptDao().getAllReceipts()
    }

    override suspend fun getReceiptsForSync(): List<IapReceipt> {
        return database.iapReceiptDao().getReceiptsForSync()
    }
}
