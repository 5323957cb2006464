/*
 * Converts comment types between their int values, Gson's JSON form and the enum constants.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

enum class CommentType(val value: Int) {
    /**
     * Gson writes and reads this constant as the JSON string "0" rather than its name.
     */
    @SerializedName("0")
    COMMENT_TYPE_POST(0),
    @SerializedName("1")
    COMMENT_TYPE_STREAM(1);

    companion object {
        /**
         * @param type to convert from.
         * @return CommentType.
         */
        @JvmStatic
        fun fromValue(type: Int): CommentType {
            // Any other number, for example 5 or -1, falls back to COMMENT_TYPE_POST instead of
            // throwing.
            return when (type) {
                0 -> COMMENT_TYPE_POST
                1 -> COMMENT_TYPE_STREAM
                else -> COMMENT_TYPE_POST
            }
        }
    }
}
