/*
 * Holds one ingest bitrate reading; every field is nullable, so missing values stay null.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class IvsBitrateData (
    val channel: String?,
    val host: String?,
    val region: String?,
    @SerializedName("ingest_video_bitrate") val bitrate: Double?
)
