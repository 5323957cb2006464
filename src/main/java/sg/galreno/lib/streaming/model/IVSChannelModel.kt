/*
 * Describes a live channel as it arrives in JSON. It carries the channel's slug, its playback and
 * ingest addresses, its stream key and its current stream state, together with a result code and
 * an error text. streamStatus holds one of the companion constants and starts at
 * STREAM_STATUS_STREAM_CREATED.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class IVSChannelModel(

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("error")
    var error: String? = "",


    @SerializedName("slug")
    var slug: String,

    @SerializedName("channel_name")
    val channelName: String? = "",

    @SerializedName("playback_url")
    var playbackUrl: String? = "",

    @SerializedName("channel_arn")
    var channelArn: String? = "",

    @SerializedName("rtmp_url")
    val rtmpUrl: String? = "",

    @SerializedName("stream_status")
    @StreamStatus
    var streamStatus: Int = STREAM_STATUS_STREAM_CREATED,

    @SerializedName("stream_type")
    val streamType: String? = "STANDARD",

    @SerializedName("stream_key_arn")
    val streamKeyArn: String? = "",

    @SerializedName("stream_key")
    val streamKey: String? = ""
) {
    /**
     * Stream states in lifecycle order: created, then streaming, then ended; for example, 2 means
     * the stream has ended.
     */
    companion object {
        const val STREAM_STATUS_STREAM_CREATED = 0
        const val STREAM_STATUS_STREAMING = 1
        const val STREAM_STATUS_STREAM_HAS_ENDED = 2
    }

    annotation class StreamStatus
}
