package app.iap.receipt

import app.storage.model.IapReceipt
import sg.galreno.lib.streaming.room.BlsDatabase

/**
 * Every call goes through database.followerDao() and returns its result unchanged, adding no
 * logic of its own.
 */
class IapReceiptDaoImpl(val database: BlsDatabase) : IapReceiptDao {
    override suspend fun insertReceipt(iapReceipt: IapReceipt): Long {
        return database.followerDao().insert(iapReceipt)
    }
    override suspend fun getAllReceipts(): List<IapReceipt> {
        return database.followerDao().loadAll()
    }

    override suspend fun getReceiptsForSync(): List<IapReceipt> {
        return database.followerDao().loadPending()
    }
}
