package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * The annotation string is "deviceUdid" while the property is deviceUuid; keep both when renaming.
 */
data class VersionRequestModel(
    @field:b_2("deviceType")
    val deviceType: Int,
    @field:b_2("version")
    val version: String,
    @field:b_2("deviceUdid")
    val deviceUuid: String,
    @field:b_2("deviceName")
    val deviceName: String,
    @field:b_2("osVersion")
    val oSVersion: String,
)
