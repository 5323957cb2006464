package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to 0 when no value is supplied.
 */
data class ChildBonusData(@b_2("bonusAmount") var bonusAmount: Int = 0,
                          @b_2("bonusType") var bonusType: Int = 0)
