package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * streamUserId defaults to 0 when not given, and slug can be reassigned after construction.
 */
data class LeaveStreamRequestModel(
    @field:b_2("streamUserId") val streamUserId: Int = 0,
    @field:b_2("slug") var slug: String
)
