package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName key for reportedUserId is postId; reason defaults to null.
 */
class ReportPostRequestModel(
    @SerializedName("postId")
    val reportedUserId: Int,
    @SerializedName("reason")
    val reason: String? = null
)
