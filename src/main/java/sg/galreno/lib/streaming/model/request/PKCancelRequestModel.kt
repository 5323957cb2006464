/*
 * Names the owner's slug and the opponent's user id, which Gson sends under the keys slug and
 * friendId.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class PKCancelRequestModel(
    @field:SerializedName("slug") val ownerSlug: String,
    @field:SerializedName("friendId") val opponentUserId: Int
)
