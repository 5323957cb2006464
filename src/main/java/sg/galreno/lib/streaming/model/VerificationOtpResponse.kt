/*
 * Holds one OTP token string from a verification OTP response.
 */
package sg.galreno.lib.streaming.model

data class VerificationOtpResponse(val otpToken: String)
