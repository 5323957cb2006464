package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * Like LeaderboardClubRequestModel minus clubId; both filters default to 0.
 */
class LeaderboardRequestModel(
    @Field("type") val type: Int = 0,
    @Field("userType") val userType: Int = 0
) : BasePagingRequestModel()
