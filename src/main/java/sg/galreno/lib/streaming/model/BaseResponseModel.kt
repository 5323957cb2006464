/*
 * Gson-mapped generic response envelope carrying a numeric status code, a message, a list of code
 * details and a typed payload.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class BaseResponseModel<T>(
    @field:SerializedName(
        "code"
    ) val code: Int = 0,
    @field:SerializedName("message") val message: String? = null,
    @field:SerializedName(
        "codeDetails"
    ) val codeDetails: List<CodeDetails>? = null,
    @field:SerializedName("data") val data: T? = null
)
