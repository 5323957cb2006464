package sg.galreno.lib.streaming.room

import androidx.room.RoomDatabase as x_2
import app.storage.dao.EntryCache
import app.storage.dao.EntryDao

/**
 * Subclasses supply both accessors, and each returns the DAO for its own store.
 */
abstract class BlsDatabase : x_2() {
    abstract fun followerDao(): EntryDao
    abstract fun receiptDao(): EntryCache

    /** Empties both tables of the database, as RoomDatabase asks its implementation to. */
    override fun clearAllTables() {
        val database = openHelper.writableDatabase
        database.execSQL("DELETE FROM `IAPReceipt`")
        database.execSQL("DELETE FROM `TblFollowers`")
    }
}
