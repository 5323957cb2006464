package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2
import java.io.File

/**
 * deviceType is a String here, defaulting to "0", unlike the Int in the login model.
 */
data class SDKRegisterRequestModel(
    @b_2("beliveId")
    val beliveId: String? = null,
    @b_2("userName")
    val userName: String,
    @b_2("displayName")
    val displayName: String,
    @b_2("profile")
    val profileImage: File? = null,
    @b_2("gender")
    val gender: String? = null,
    @b_2("deviceUdid")
    val deviceUdid: String,
    @b_2("deviceType")
    val deviceType: String = "0",
    @b_2("latitude")
    val latitude: Int = 0,
    @b_2("longitude")
    val longitude: Int = 0,
    @b_2("version")
    val version: String? = null,
    @b_2("deviceName")
    val deviceName: String? = null,
    @b_2("osVersion")
    val osVersion: String? = null,
) : CustomMultiPartBodyBuilder() {
    
    /**
     * Runs after all constructor properties are set, so every part sees final values.
     */
    init {
        this.run {
            addPartNotEmpty("beliveId", beliveId)
            addPartNotEmpty("userName", userName)
            addPartNotEmpty("displayName", displayName)
            addPartNotEmpty("gender", gender)
            addPartNotEmpty("deviceUdid", deviceUdid)
            addPartNotEmpty("deviceType", deviceType)
            // toString never gives empty text, so default coordinates go out as "0".
            addPartNotEmpty("latitude", latitude.toString())
            addPartNotEmpty("longitude", longitude.toString())
            addPartNotEmpty("version", version)
            addPartNotEmpty("deviceName", deviceName)
            addPartNotEmpty("osVersion", osVersion)

            addImagePart("profile", profileImage)
        }
    }
}
