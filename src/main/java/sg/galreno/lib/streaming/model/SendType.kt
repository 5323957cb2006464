package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

enum class SendType {
    @b_2("1")
    LOCAL,

    @b_2("2")
    GLOBAL;


    companion object {
        /**
         * Matches declaration order (LOCAL=0, GLOBAL=1), not the b_2 names "1"/"2"; no match gives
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
