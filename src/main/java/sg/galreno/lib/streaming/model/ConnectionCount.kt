package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

data class ConnectionCount(
    @b_2("RTMP") val rTMP: Int,
    @b_2("MPEGDASH") val mPEGDASH: Int,
    @b_2("CUPERTINO") val cUPERTINO: Int,
    @b_2("SANJOSE") val sANJOSE: Int,
    @b_2("SMOOTH") val sMOOTH: Int,
    @b_2("RTP") val rTP: Int
)
