package sg.galreno.lib.streaming.model.request

import json.Field

/**
 * type defaults to 13 when the caller passes none.
 */
class GetObvoMexRequestModel(
    @Field("userId") val userId: Int = 0,
    @Field("type") val type: Int = 13,
) : BasePagingRequestModel()
