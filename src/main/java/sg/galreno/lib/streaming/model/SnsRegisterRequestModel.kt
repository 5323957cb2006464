/*
 * Builds a social-login registration request: most arguments pass straight to
 * BaseRegisterRequestModel, and displayName, email and address are then added as named parts.
 */
package sg.galreno.lib.streaming.model

import java.io.File

/**
 * Two positional slots get empty strings and one gets 0; referrer goes in by name as
 * refInternalCode.
 */
class SnsRegisterRequestModel(
    username: String,
    displayName: String,
    email: String,
    gender: Gender,
    address: String? = null,
    password: String?,
    file: File?,
    logInType: LoginType,
    deviceUuid: String,
    pushToken: String? = null,
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    countryCode: String,
    city: String? = null,
    region: String?,
    socialId: String?,
    socialToken: String?,
    appVersionName: String,
    advertisingId: String,
    referrer: String? = null
) : BaseRegisterRequestModel(
    password, logInType, username, displayName, gender, file,
    "",
    "", city, region, latitude, longitude,
    countryCode, deviceUuid, pushToken, socialId, socialToken, appVersionName, advertisingId,
    0, refInternalCode = referrer
) {

    /**
     * Kotlin runs this after the superclass constructor returns, so the parts join a fully built
     * base.
     */
    init {
        addPartNotEmpty("displayName", displayName)
        addPartNotEmpty("email", email)
        // address defaults to null, so addPartNotEmpty must accept a null value.
        addPartNotEmpty("address", address)

    }

}
