package sg.galreno.lib.streaming.model.talent

import com.google.gson.annotations.SerializedName as JsonName

enum class BralaTraStatus {
    @JsonName("0")
    PENDING,

    @JsonName("1")
    REJECTED,

    @JsonName("2")
    APPROVED,

    @JsonName("3")
    TERMINATED;

    companion object {
        /**
         * Matches by ordinal, so entries must stay in the order of their JsonName ids (0 to 3);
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
