package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * slug has no default, so it must always be supplied; other fields fall back to defaults.
 */
data class IVSChannelModel(

    @JsonName("code")
    val code: Int = 0,

    @JsonName("error")
    var error: String? = "",


    @JsonName("slug")
    var slug: String,

    @JsonName("channel_name")
    val channelName: String? = "",

    @JsonName("playback_url")
    var playbackUrl: String? = "",

    @JsonName("channel_arn")
    var channelArn: String? = "",

    @JsonName("rtmp_url")
    val rtmpUrl: String? = "",

    @JsonName("stream_status")
    @StreamStatus
    var streamStatus: Int = STREAM_STATUS_STREAM_CREATED,

    @JsonName("stream_type")
    val streamType: String? = "STANDARD",

    @JsonName("stream_key_arn")
    val streamKeyArn: String? = "",

    @JsonName("stream_key")
    val streamKey: String? = ""
) {
    /**
     * Values for streamStatus; a new instance starts at STREAM_STATUS_STREAM_CREATED.
     */
    companion object {
        const val STREAM_STATUS_STREAM_CREATED = 0
        const val STREAM_STATUS_STREAMING = 1
        const val STREAM_STATUS_STREAM_HAS_ENDED = 2
    }

    annotation class StreamStatus
}
