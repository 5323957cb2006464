/*
 * Carries a single email string for an email OTP request.
 */
package sg.galreno.lib.streaming.model

data class VerificationEmailOtpRequest (val email: String)
