package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 key for reportedUserId is postId; reason defaults to null.
 */
class ReportPostRequestModel(
    @b_2("postId")
    val reportedUserId: Int,
    @b_2("reason")
    val reason: String? = null
)
