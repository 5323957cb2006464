/*
 * Holds the country code, phone number and phone prefix for a phone OTP request.
 */
package sg.galreno.lib.streaming.model

data class VerificationPhoneOtpRequest (val countryCode: String,  val phone: String, val phonePrefix:String)
