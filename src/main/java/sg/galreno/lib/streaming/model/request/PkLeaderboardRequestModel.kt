package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Paging values come from the base class defaults, since none are passed.
 */
class PkLeaderboardRequestModel(
    @b_2("type") val type: Int = 0,
    @b_2("userType") val userType: Int = 0
) : BasePagingRequestModel()
