/*
 * Builds a phone registration request by passing its arguments to BaseRegisterRequestModel with
 * the login type fixed to LOGIN_FROM_PHONE. It then adds the country prefix and password as extra
 * parts. The username fills two consecutive base parameters, and a constant 0 comes just before
 * the push token.
 */
package sg.galreno.lib.streaming.model

import java.io.File

class PhoneRegisterRequestModel (
    phoneCountryCode: String,
    phoneNumber: String,
    password: String,
    username: String,
    gender: Gender,
    otpToken: String,
    smsOtp: String,
    file: File?,
    email: String? = null,
    referralCode: String?,
    deviceUuid: String,
    osVersion: String? = null,
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    countryCode: String,
    deviceModel: String?,
    deviceBrand: String?,
    appVersionName: String,
    advertisingId: String,
    pushToken: String? = null
) : BaseRegisterRequestModel(
    phoneNumber,
    sg.galreno.lib.streaming.model.LoginType.LOGIN_FROM_PHONE,
    username,
    username,
    gender,
    file,
    otpToken,
    smsOtp,
    email,
    referralCode,
    latitude,
    longitude,
    countryCode,
    deviceUuid,
    osVersion,
    deviceModel,
    deviceBrand,
    appVersionName,
    advertisingId,
    0,
    pushToken
) {
    /**
     * Runs after the base constructor, so these parts come after those the base adds;
     * phoneCountryCode is sent under the key phoneCountryPrefix.
     */
    init {
        addPartNotEmpty("phoneCountryPrefix", phoneCountryCode)
        addPartNotEmpty("password", password)
    }
}
