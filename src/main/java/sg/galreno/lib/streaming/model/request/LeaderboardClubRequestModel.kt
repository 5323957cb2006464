/*
 * Paged leaderboard request for one club, where clubId, type and userType all default to 0.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class LeaderboardClubRequestModel(
    @SerializedName("clubId") val clubId: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("userType") val userType: Int = 0
) : BasePagingRequestModel()
