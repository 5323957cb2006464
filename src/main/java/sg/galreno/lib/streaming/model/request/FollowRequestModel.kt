package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * userId is mapped to the key profileId; pageSize defaults to 20.
 */
class FollowRequestModel (
    @Field("profileId") var userId: Int,
    page: Int,
    pageSize: Int = 20
) : BasePagingRequestModel(page, pageSize)
