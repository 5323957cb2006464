/*
 * Names talent status codes 0 to 5, which Gson reads from their serialized strings and from()
 * reads from an integer.
 */
package sg.galreno.lib.streaming.model.talent

import com.google.gson.annotations.SerializedName

enum class TalentStatus {
    @SerializedName("0") PENDING,
    @SerializedName("1") REJECTED,
    @SerializedName("2") APPROVED,
    @SerializedName("3") TERMINATED_BY_AGENCY,
    @SerializedName("4") CANCELLED,
    @SerializedName("5") EXPIRED;
    companion object{
        fun from(status: Int): TalentStatus?{
            // Matching by ordinal works only while declaration order follows the serialized
            // numbers: from(5) gives EXPIRED, and from(6) or from(-1) gives null.
            return values().firstOrNull { it.ordinal == status }
        }
    }
}
