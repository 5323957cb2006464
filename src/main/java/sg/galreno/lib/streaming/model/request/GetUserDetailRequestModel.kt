/*
 * Identifies a user by userId or userName, and neither is required.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class GetUserDetailRequestModel (
    @SerializedName("userId") val userId: Int = 0,
    @SerializedName("userName") val userName: String? = null,
)
