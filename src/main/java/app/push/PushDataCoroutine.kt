package app.push

import app.profile.api.FollowerCacheRepository
import app.storage.model.TblFollower
import app.logging3.Logger2
import sg.galreno.klive.model.NotificationPushModel
import sg.galreno.lib.streaming.model.UserModel

/**
 * Stores a follower row built from incoming push data.
 *
 * @param userModel User whose id and names fill the first fields of the row.
 * @param pushModel Payload from the push notification.
 * @param followRepository Repository for follower records.
 */
internal suspend fun pushDataCoroutine(
    userModel: UserModel,
    pushModel: NotificationPushModel,
    followRepository: FollowerCacheRepository
) {
    // Build a follower row from the user and the push payload
    val followModel = TblFollower(
        userModel.userId,
        userModel.userName.orEmpty(),
        userModel.displayName.orEmpty(),
        pushModel.userId,
        pushModel.username!!,
        pushModel.displayName!!,
        pushModel.avatarUrl,
        pushModel.gender,
        false
    )
    // A null userName or displayName in the payload throws here through the !! operator, so no row
    // is written then. The last field is always false for rows built here.
    followRepository.updateUser(followModel)
    Logger2.shared.log("insert a follower from push, username = ${pushModel.username}")
}
