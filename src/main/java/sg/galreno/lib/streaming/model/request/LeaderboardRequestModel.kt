/*
 * Paged leaderboard request whose type and userType both default to 0.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class LeaderboardRequestModel(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("userType") val userType: Int = 0
) : BasePagingRequestModel()
