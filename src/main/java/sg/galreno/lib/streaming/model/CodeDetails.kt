package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * code defaults to 0 and message to null when no value is supplied.
 */
data class CodeDetails(
        @b_2("code") var code: Int = 0,
        @b_2("message") var message: String? = null
)
