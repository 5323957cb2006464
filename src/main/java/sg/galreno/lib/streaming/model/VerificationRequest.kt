/*
 * Bundles an OTP token and an OTP code, both required strings.
 */
package sg.galreno.lib.streaming.model

data class VerificationRequest(val otpToken: String, val otp: String)
