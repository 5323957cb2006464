package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * shouldSendPush is an Int rather than a Boolean, and it defaults to 0.
 */
data class PkRequestModel(
    @field:b_2("slug") val ownerSlug: String,
    @field:b_2("friendId") val opponentUserId: Int,
    @field:b_2("sendPush") val shouldSendPush: Int = 0
)
