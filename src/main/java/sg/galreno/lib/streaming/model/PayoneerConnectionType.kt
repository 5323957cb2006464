/*
 * Names four Payoneer connection states, each tied by Gson to a numeric string code in JSON.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

enum class PayoneerConnectionType {

    @SerializedName("99")
    REJECTED,

    @SerializedName("0")
    PROCESSING,


    @SerializedName("1")
    CONNECTED,

    @SerializedName("3")
    NOT_CONNECT;


    companion object {

        /**
         * Matches on declaration position, not on the JSON code. For example, from(1) gives
         * PROCESSING, whose code is "0", and any index outside 0..3 gives null.
         */
        fun from(index: Int): PayoneerConnectionType? {
            return values().firstOrNull { it.ordinal == index }
        }
    }
}
