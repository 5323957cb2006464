package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only applicationInstance may be null. Byte counts and rates are Int, so each tops out at
 * 2,147,483,647.
 */
data class WozaStatisticsModel(
    @field:b_2("connectionCount") val connectionCount: ConnectionCount,
    @field:b_2("totalConnections") val totalConnections: Int,
    @field:b_2("bytesOutRate") val bytesOutRate: Int,
    @field:b_2("applicationInstance") val applicationInstance: String?,
    @field:b_2("name") val name: String,
    @field:b_2("serverName") val serverName: String,
    @field:b_2("uptime") val uptime: Int,
    @field:b_2("bytesIn") val bytesIn: Int,
    @field:b_2("bytesOut") val bytesOut: Int,
    @field:b_2("bytesInRate") val bytesInRate: Int,
)
