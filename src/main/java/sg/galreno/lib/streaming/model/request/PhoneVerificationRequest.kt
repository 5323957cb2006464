/*
 * Holds the country code, the phone number with and without its country part, and a verifyType
 * that defaults to 0.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class PhoneVerificationRequest(
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("phonePrefix") val phoneNumberWithoutCountryCode: String,
    @SerializedName("phone") val phoneNumber: String,
    @SerializedName("verifyType") val verifyType : Int = 0
)
