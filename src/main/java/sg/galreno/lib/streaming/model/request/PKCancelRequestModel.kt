package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Uses the same "slug" and "friendId" keys as PkRequestModel.
 */
data class PKCancelRequestModel(
    @field:b_2("slug") val ownerSlug: String,
    @field:b_2("friendId") val opponentUserId: Int
)
