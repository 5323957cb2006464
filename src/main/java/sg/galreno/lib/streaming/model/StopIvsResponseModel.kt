package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * body is nullable, so callers must check it before reading the text.
 */
data class StopIvsResponseModel(
    @b_2("statusCode") val statusCode: Int,
    @b_2("body") val body: String?
)
