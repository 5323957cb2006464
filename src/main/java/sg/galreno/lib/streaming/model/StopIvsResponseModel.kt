/*
 * Gson-mapped stop response holding an integer status code and an optional body.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class StopIvsResponseModel(
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("body") val body: String?
)
