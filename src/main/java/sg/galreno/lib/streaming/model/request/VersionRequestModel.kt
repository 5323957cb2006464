/*
 * Carries device and app version details for serialization; deviceUuid is sent under the key
 * deviceUdid, and oSVersion under osVersion.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class VersionRequestModel(
    @field:SerializedName("deviceType")
    val deviceType: Int,
    @field:SerializedName("version")
    val version: String,
    @field:SerializedName("deviceUdid")
    val deviceUuid: String,
    @field:SerializedName("deviceName")
    val deviceName: String,
    @field:SerializedName("osVersion")
    val oSVersion: String,
)
