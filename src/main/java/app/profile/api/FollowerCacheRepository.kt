/*
 * Declares suspend operations to fetch, update and clear cached follower rows held as TblFollower.
 */
package app.profile.api

import app.storage.model.TblFollower

interface FollowerCacheRepository {

    suspend fun fetchUsers(
        limit: Int,
        index: Array<String>
    ): List<TblFollower>

    suspend fun updateUser(follower: TblFollower)

    suspend fun clearCache()
}
