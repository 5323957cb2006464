/*
 * Holds the streamUserId and slug fields that Gson writes as JSON keys, with streamUserId
 * defaulting to 0.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class LeaveStreamRequestModel(
    @field:SerializedName("streamUserId") val streamUserId: Int = 0,
    @field:SerializedName("slug") var slug: String
)
