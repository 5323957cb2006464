package sg.galreno.lib.streaming.model

import nb.b_2

/**
 * otpToken is non-nullable with no default, so every instance must supply one.
 */
class ForgotPasswordResponse(
    @b_2("otpToken")
    val otpToken: String
)
