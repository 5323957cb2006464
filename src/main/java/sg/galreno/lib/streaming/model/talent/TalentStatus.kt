package sg.galreno.lib.streaming.model.talent

import com.google.gson.annotations.SerializedName as b_2

enum class TalentStatus {
    @b_2("0") PENDING,
    @b_2("1") REJECTED,
    @b_2("2") APPROVED,
    @b_2("3") TERMINATED_BY_AGENCY,
    @b_2("4") CANCELLED,
    @b_2("5") EXPIRED;
    companion object{
        fun from(status: Int): TalentStatus?{
            // Matches by ordinal, so the entry order is the mapping; a value outside 0..5 gives
            // null.
            return values().firstOrNull { it.ordinal == status }
        }
    }
}
