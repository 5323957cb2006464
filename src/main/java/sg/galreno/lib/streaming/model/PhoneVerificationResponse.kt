/*
 * Holds a JSON reply whose existence flag defaults to false and whose otpToken may be null.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class PhoneVerificationResponse constructor(
    @SerializedName("isExists")
    var isExists: Boolean = false,
    @SerializedName("otpToken")
    var otpToken: String? = null
)
