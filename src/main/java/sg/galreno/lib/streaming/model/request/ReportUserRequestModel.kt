package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * Same shape as ReportPostRequestModel, but the id's SerializedName key is reportedUserId.
 */
class ReportUserRequestModel(
    @SerializedName("reportedUserId")
    val reportedUserId: Int,
    @SerializedName("reason")
    val reason: String? = null
)
