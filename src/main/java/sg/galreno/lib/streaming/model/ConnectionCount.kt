/*
 * Holds per-protocol connection counts that Gson reads from upper-case JSON keys such as "RTMP".
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Every count is a non-null Int with no default.
 */
data class ConnectionCount(
    @SerializedName("RTMP") val rTMP: Int,
    @SerializedName("MPEGDASH") val mPEGDASH: Int,
    @SerializedName("CUPERTINO") val cUPERTINO: Int,
    @SerializedName("SANJOSE") val sANJOSE: Int,
    @SerializedName("SMOOTH") val sMOOTH: Int,
    @SerializedName("RTP") val rTP: Int
)
