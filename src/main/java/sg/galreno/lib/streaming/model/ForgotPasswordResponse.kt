package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * otpToken is non-nullable with no default, so every instance must supply one.
 */
class ForgotPasswordResponse(
    @b_2("otpToken")
    val otpToken: String
)
