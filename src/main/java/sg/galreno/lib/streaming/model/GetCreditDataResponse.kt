/*
 * Maps a status and three balance totals from a JSON reply, and any field that is missing stays
 * zero.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class GetCreditDataResponse {
    @SerializedName("status")
    var status = 0

    /**
     * The totals are Long, so they can hold values past the Int range.
     */
    @SerializedName("totalBean")
    var totalBean = 0L

    @SerializedName("totalGold")
    var totalGold: Long = 0

    @SerializedName("totalGoldFans")
    var totalGoldFans: Long = 0
}
