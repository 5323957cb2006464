package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Same shape as ReportPostRequestModel, but the id's b_2 key is reportedUserId.
 */
class ReportUserRequestModel(
    @b_2("reportedUserId")
    val reportedUserId: Int,
    @b_2("reason")
    val reason: String? = null
)
