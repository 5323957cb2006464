/*
 * Maps the otpToken JSON field of a forgot-password reply.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class ForgotPasswordResponse(
    @SerializedName("otpToken")
    val otpToken: String
)
