package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * password is the only field here without a SerializedName key.
 */
data class SDKLoginRequestModel(
    @SerializedName("beliveId")
    val beliveId: String?,
    @SerializedName("latitude")
    val latitude: Int,
    @SerializedName("longitude")
    val longitude: Int,
    @SerializedName("deviceUdid")
    val deviceUdid: String,
    @SerializedName("deviceType")
    val deviceType: Int = 0,
    val password: String? = null
)
