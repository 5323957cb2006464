package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * userId defaults to 0 and userName to null when omitted.
 */
class GetUserDetailRequestModel (
    @Field("userId") val userId: Int = 0,
    @Field("userName") val userName: String? = null,
)
