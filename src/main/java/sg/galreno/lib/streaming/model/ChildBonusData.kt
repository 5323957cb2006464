/*
 * Pairs a bonus amount with a bonus type code, both zero when absent from JSON.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class ChildBonusData(@SerializedName("bonusAmount") var bonusAmount: Int = 0,
                          @SerializedName("bonusType") var bonusType: Int = 0)
