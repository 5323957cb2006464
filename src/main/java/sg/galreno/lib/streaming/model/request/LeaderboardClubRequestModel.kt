package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * All filters default to 0; paging uses BasePagingRequestModel's no-argument constructor.
 */
class LeaderboardClubRequestModel(
    @Field("clubId") val clubId: Int = 0,
    @Field("type") val type: Int = 0,
    @Field("userType") val userType: Int = 0
) : BasePagingRequestModel()
