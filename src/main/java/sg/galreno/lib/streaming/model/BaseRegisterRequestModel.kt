/*
 * Base multipart body for account registration, built entirely in the constructor: each argument
 * is written as a named form part through the inherited builder, so subclasses only choose the
 * arguments.
 */
package sg.galreno.lib.streaming.model

import java.io.File

import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder

abstract class BaseRegisterRequestModel(
    beliveId: String?,
    logInType: LoginType,
    userName: String,
    displayName: String,
    gender: Gender,
    file: File?,
    otpToken: String? = null,
    otp: String? = null,
    code: String? = null,
    prefix: String? = null,
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    countryCode: String,
    deviceUuid: String,
    deviceToken: String? = null,
    deviceName: String?,
    oSVersion: String?,
    appVersionName: String,
    advertisingId: String,
    deviceType: Int = 0,
    refInternalCode: String? = null
) : CustomMultiPartBodyBuilder() {

    /**
     * All parts are added while the superclass instance is being constructed, so the builder holds
     * the complete form as soon as the object exists.
     */
    init {
        // isAgm is derived from the code/prefix pair: code "X" with blank prefix gives "true", any
        // non-blank prefix gives "false" even if code is set, and neither gives null.
        val isAgm = when {
            !code.isNullOrBlank() && prefix.isNullOrBlank() -> "true"
            !prefix.isNullOrBlank() -> "false"
            else -> null
        }

        // Numbers go through toString, so the default coordinates are sent as "0.0" rather than
        // left out.
        addPartNotEmpty("userName", userName)
        addPartNotEmpty("displayName", displayName)
        addPartNotEmpty("gender", gender.value)
        addPartNotEmpty("latitude", latitude.toString())
        addPartNotEmpty("longitude", longitude.toString())
        addPartNotEmpty("countryCode", countryCode)
        addPartNotEmpty("prefix", prefix)
        addPartNotEmpty("otpToken", otpToken)
        addPartNotEmpty("otp", otp)
        addPartNotEmpty("code", code)
        addPartNotEmpty("isAgm", isAgm)

        // The device fields are sent under their own part names, such as deviceUuid under
        // "deviceUdid" and appVersionName under "version".
        addPartNotEmpty("beliveId", beliveId)
        addPartNotEmpty("signInType", logInType.getValue().toString())
        addPartNotEmpty("deviceType", deviceType.toString())
        addPartNotEmpty("deviceUdid", deviceUuid)
        addPartNotEmpty("deviceToken", deviceToken)
        addPartNotEmpty("deviceName", deviceName)
        addPartNotEmpty("oSVersion", oSVersion)
        addPartNotEmpty("version", appVersionName)
        addPartNotEmpty("advertisingId", advertisingId)
        addPartNotEmpty("refInternalCode", refInternalCode)
        // The profile file goes in as the "profile" image part, after all the text parts.
        addImagePart("profile", file)
    }
}
