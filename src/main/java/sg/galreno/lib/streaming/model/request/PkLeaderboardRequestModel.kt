/*
 * Adds type and userType, both defaulting to 0, on top of the base paging request's defaults.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class PkLeaderboardRequestModel(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("userType") val userType: Int = 0
) : BasePagingRequestModel()
