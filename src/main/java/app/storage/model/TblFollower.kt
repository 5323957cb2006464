/*
 * Row linking an owner user to one follower, with both sides' ids and names, the follower's
 * avatar, gender and follow flag; only avatarUrl may be null.
 */
package app.storage.model

import sg.galreno.lib.streaming.model.Gender

data class TblFollower(@JvmField val ownerUserId: Int,
                       @JvmField val ownerUsername: String,
                       @JvmField val ownerDisplayName: String,
                       @JvmField val userId: Int,
                       @JvmField val userName: String,
                       @JvmField val displayName: String,
                       @JvmField val avatarUrl: String?,
                       @JvmField val gender: Gender,
                       @JvmField val isFollowing: Boolean)
