package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * type defaults to 13 when the caller passes none.
 */
class GetObvoMexRequestModel(
    @Field("userId") val userId: Int = 0,
    @Field("type") val type: Int = 13,
) : BasePagingRequestModel()
