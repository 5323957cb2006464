package sg.galreno.lib.streaming.model.talent

import com.google.gson.annotations.SerializedName

enum class BralaTraStatus {
    @SerializedName("0")
    PENDING,

    @SerializedName("1")
    REJECTED,

    @SerializedName("2")
    APPROVED,

    @SerializedName("3")
    TERMINATED;

    companion object {
        /**
         * Matches by ordinal, so entries must stay in the order of their SerializedName ids (0 to 3);
         * reordering them remaps statuses. Unknown ids return null.
         */
        fun from(id: Int): BralaTraStatus? {
            for (entry in values()) {
                if (entry.ordinal == id) {
                    return entry
                }
            }
            return null
        }
    }
}
