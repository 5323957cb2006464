package app.storage.model

import sg.galreno.lib.streaming.model.Gender

/**
 * Pairs an owner with another user. Only avatarUrl may be null.
 */
data class TblFollower(val ownerUserId: Int,
                       val ownerUsername: String,
                       val ownerDisplayName: String,
                       val userId: Int,
                       val userName: String,
                       val displayName: String,
                       val avatarUrl: String?,
                       val gender: Gender,
                       val isFollowing: Boolean)
