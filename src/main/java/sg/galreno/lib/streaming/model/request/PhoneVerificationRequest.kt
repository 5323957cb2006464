package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * phoneNumberWithoutCountryCode is keyed "phonePrefix", and verifyType defaults to 0.
 */
class PhoneVerificationRequest(
    @b_2("countryCode") val countryCode: String,
    @b_2("phonePrefix") val phoneNumberWithoutCountryCode: String,
    @b_2("phone") val phoneNumber: String,
    @b_2("verifyType") val verifyType : Int = 0
)
