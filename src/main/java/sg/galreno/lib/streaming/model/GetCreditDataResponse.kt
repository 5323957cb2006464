package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Totals are Long, allowing values beyond Int range, and every field starts at zero.
 */
class GetCreditDataResponse {
    @b_2("status")
    var status = 0

    @b_2("totalBean")
    var totalBean = 0L

    @b_2("totalGold")
    var totalGold: Long = 0

    @b_2("totalGoldFans")
    var totalGoldFans: Long = 0
}
