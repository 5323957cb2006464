package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * password is the only field here without a b_2 key.
 */
data class SDKLoginRequestModel(
    @b_2("beliveId")
    val beliveId: String?,
    @b_2("latitude")
    val latitude: Int,
    @b_2("longitude")
    val longitude: Int,
    @b_2("deviceUdid")
    val deviceUdid: String,
    @b_2("deviceType")
    val deviceType: Int = 0,
    val password: String? = null
)
