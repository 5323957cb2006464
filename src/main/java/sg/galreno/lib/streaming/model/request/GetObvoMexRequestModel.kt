/*
 * Paged request by userId with a type that defaults to 13.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class GetObvoMexRequestModel(
    @SerializedName("userId") val userId: Int = 0,
    @SerializedName("type") val type: Int = 13,
) : BasePagingRequestModel()
