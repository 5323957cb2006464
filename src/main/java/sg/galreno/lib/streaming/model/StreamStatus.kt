/*
 * Stream lifecycle states. Gson maps each state to the names "0" to "2", and fromValue maps a
 * plain Int back to a state.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

enum class StreamStatus(val value: Int) {
    @SerializedName("0")
    STREAM_STATUS_STREAM_CREATED(0),
    @SerializedName("1")
    STREAM_STATUS_STREAMING(1),
    @SerializedName("2")
    STREAM_STATUS_STREAM_HAS_ENDED(2);

    companion object {
        /**
         * For example, fromValue(1) returns STREAM_STATUS_STREAMING, while fromValue(7) reaches
         * the else branch. The result is never null.
         */
        fun fromValue(value: Int): StreamStatus {
            return when (value) {
                STREAM_STATUS_STREAM_CREATED.value -> STREAM_STATUS_STREAM_CREATED
                STREAM_STATUS_STREAMING.value -> STREAM_STATUS_STREAMING
                STREAM_STATUS_STREAM_HAS_ENDED.value -> STREAM_STATUS_STREAM_HAS_ENDED
                // unknown values are treated as ended
                else -> STREAM_STATUS_STREAM_HAS_ENDED
            }
        }
    }
}
