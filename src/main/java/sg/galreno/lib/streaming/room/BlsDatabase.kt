package sg.galreno.lib.streaming.room

import androidx.room.RoomDatabase as x_2
import app.storage.dao.EntryCache
import app.storage.dao.EntryDao

/**
 * Subclasses supply both accessors, and each returns the DAO for its own store.
 */
abstract class BlsDatabase : x_2() {
    abstract fun entryDao(): EntryDao
    abstract fun entryCache(): EntryCache
}
