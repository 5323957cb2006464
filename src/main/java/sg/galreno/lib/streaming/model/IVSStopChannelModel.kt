/*
 * Holds a JSON response about a channel, with Gson mapping each snake_case key to the field of the
 * same name, and stream_status carrying one of three int states that the StreamStatus annotation
 * lets lint check.
 */
package sg.galreno.lib.streaming.model

import androidx.annotation.IntDef
import com.google.gson.annotations.SerializedName

data class IVSStopChannelModel(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("error")
    var error: String? = "",
    @SerializedName("slug")
    var slug: String,
    @SerializedName("channel_name")
    val channel_name: String? = "",
    @SerializedName("channel_arn")
    var channel_arn: String? = "",
    @SerializedName("message")
    val message: String? = "",
    @StreamStatus
    @SerializedName("stream_status")
    var stream_status: Int = STREAM_STATUS_STREAM_CREATED,
){
    /**
     * The IntDef lets lint flag any stream_status value outside the three constants below, for
     * example a literal 3.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        STREAM_STATUS_STREAM_CREATED,
        STREAM_STATUS_STREAMING,
        STREAM_STATUS_STREAM_HAS_ENDED
    )
    annotation class StreamStatus

    companion object {
        const val STREAM_STATUS_STREAM_CREATED = 0
        const val STREAM_STATUS_STREAMING = 1
        const val STREAM_STATUS_STREAM_HAS_ENDED = 2
    }
}
