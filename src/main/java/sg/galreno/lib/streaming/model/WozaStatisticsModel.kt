/*
 * Holds one streaming-server statistics record read from JSON by Gson, where each SerializedName
 * fixes the JSON key so renaming a property keeps its key.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class WozaStatisticsModel(
    @field:SerializedName("connectionCount") val connectionCount: ConnectionCount,
    @field:SerializedName("totalConnections") val totalConnections: Int,
    @field:SerializedName("bytesOutRate") val bytesOutRate: Int,
    @field:SerializedName("applicationInstance") val applicationInstance: String?,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("serverName") val serverName: String,
    @field:SerializedName("uptime") val uptime: Int,
    @field:SerializedName("bytesIn") val bytesIn: Int,
    @field:SerializedName("bytesOut") val bytesOut: Int,
    @field:SerializedName("bytesInRate") val bytesInRate: Int,
)
