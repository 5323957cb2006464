/*
 * Carries a numeric code and a message from JSON, defaulting to zero and null.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class CodeDetails(
        @SerializedName("code") var code: Int = 0,
        @SerializedName("message") var message: String? = null
)
