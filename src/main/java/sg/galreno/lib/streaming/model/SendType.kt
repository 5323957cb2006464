package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

enum class SendType {
    @SerializedName("1")
    LOCAL,

    @SerializedName("2")
    GLOBAL;


    companion object {
        /**
         * Matches declaration order (LOCAL=0, GLOBAL=1), not the SerializedName names "1"/"2"; no match gives
         * null.
         */
        fun fromOrdinal(ordinal: Int): SendType? {
            for (v in values()) {
                if (v.ordinal == ordinal)
                    return v

            }
            return null
        }
    }
}
