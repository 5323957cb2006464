package app.storage.local

import app.profile.api.FollowerCacheRepository
import app.storage.model.TblFollower
import sg.galreno.lib.streaming.room.BlsDatabase

/**
 * The device's cache of followers (table TblFollowers), kept in the app's Room database.
 */
class LocalStorage(private val database: BlsDatabase) : FollowerCacheRepository {
    override suspend fun fetchUsers(limit: Int, index: Array<String>): List<TblFollower> =
        database.receiptDao().loadEntries(limit, index)

    override suspend fun updateUser(follower: TblFollower) {
        database.receiptDao().saveEntry(follower)
    }

    override suspend fun clearCache() {
        database.receiptDao().clear()
    }
}
