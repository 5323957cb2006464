/*
 * Names the owner slug and the opponent id under slug and friendId, and sendPush is an Int flag
 * that defaults to 0.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class PkRequestModel(
    @field:SerializedName("slug") val ownerSlug: String,
    @field:SerializedName("friendId") val opponentUserId: Int,
    @field:SerializedName("sendPush") val shouldSendPush: Int = 0
)
