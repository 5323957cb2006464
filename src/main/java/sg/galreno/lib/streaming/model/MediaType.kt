/*
 * Maps integer codes to media kinds, for Gson through SerializedName and in code through
 * fromValue.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

enum class MediaType(val value: Int) {
    @SerializedName("0")
    TYPE_QUOTES(0),

    @SerializedName("1")
    TYPE_IMAGE(1),

    @SerializedName("2")
    TYPE_VIDEO(2),

    @SerializedName("4")
    TYPE_STREAM(4);

    val isNotQuote get() = this != TYPE_QUOTES

    companion object {
        /**
         * Code 3 has no entry, so fromValue(3) throws IllegalArgumentException, as does every
         * other unlisted value.
         */
        fun fromValue(value: Int): MediaType {
            return when (value) {
                0 -> TYPE_QUOTES
                1 -> TYPE_IMAGE
                2 -> TYPE_VIDEO
                4 -> TYPE_STREAM
                else -> throw IllegalArgumentException("$value is unknown value")
            }
        }
    }
}
