/*
 * Converts ints to stream modes two ways: fromInt follows the ordinals, SIMPLE 0 and ADVANCE 1,
 * matching the Gson names, while fromPreLiveScreen uses the reverse mapping.
 */
package sg.galreno.lib.streaming.customview.prelive

enum class StreamingMode {
    @com.google.gson.annotations.SerializedName("0")
    SIMPLE,

    @com.google.gson.annotations.SerializedName("1")
    ADVANCE,
    ;

    companion object {

        fun fromInt(value: Int, default: StreamingMode): StreamingMode {
            return when (value) {
                ADVANCE.ordinal -> ADVANCE
                SIMPLE.ordinal -> SIMPLE
                else -> default
            }
        }

        /**
         * Example: 0 gives ADVANCE here but SIMPLE from fromInt; 2 returns default in both.
         */
        fun fromPreLiveScreen(value: Int, default: StreamingMode): StreamingMode {
            return when (value) {
                0 -> ADVANCE
                1 -> SIMPLE
                else -> default
            }
        }
    }
}
