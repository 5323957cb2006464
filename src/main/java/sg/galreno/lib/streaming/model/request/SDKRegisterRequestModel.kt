/*
 * Holds the fields for a registration request and, when built, writes them into the inherited
 * multipart builder as text parts, then attaches the profile file; each part name matches its
 * field's SerializedName key.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName
import java.io.File

data class SDKRegisterRequestModel(
    @SerializedName("beliveId")
    val beliveId: String? = null,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("profile")
    val profileImage: File? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("deviceUdid")
    val deviceUdid: String,
    @SerializedName("deviceType")
    val deviceType: String = "0",
    @SerializedName("latitude")
    val latitude: Int = 0,
    @SerializedName("longitude")
    val longitude: Int = 0,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("deviceName")
    val deviceName: String? = null,
    @SerializedName("osVersion")
    val osVersion: String? = null,
) : CustomMultiPartBodyBuilder() {
    
    /**
     * Runs after the constructor has set every property, so each call below sees the passed or
     * default values.
     */
    init {
        this.run {
            addPartNotEmpty("beliveId", beliveId)
            addPartNotEmpty("userName", userName)
            addPartNotEmpty("displayName", displayName)
            addPartNotEmpty("gender", gender)
            addPartNotEmpty("deviceUdid", deviceUdid)
            addPartNotEmpty("deviceType", deviceType)
            // Latitude and longitude are non-null Ints, so their text is never null; the defaults
            // give "0".
            addPartNotEmpty("latitude", latitude.toString())
            addPartNotEmpty("longitude", longitude.toString())
            addPartNotEmpty("version", version)
            addPartNotEmpty("deviceName", deviceName)
            addPartNotEmpty("osVersion", osVersion)

            // Unlike the text parts, the file goes to addImagePart even when profileImage is null.
            addImagePart("profile", profileImage)
        }
    }
}
