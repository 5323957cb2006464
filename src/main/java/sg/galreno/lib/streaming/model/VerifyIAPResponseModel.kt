/*
 * Purchase verification result read by Gson, where fields missing from the JSON keep their
 * initializers, such as 0 for purchaseTime; the key totalBean fills totalBeanIncrease.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class VerifyIAPResponseModel {
    @SerializedName("transactionId")
    val transactionId: String? = null

    @SerializedName("purchaseTime")
    val purchaseTime: Long = 0

    @SerializedName("levelVip")
    val levelVip: Int = 0

    @SerializedName("totalKP")
    val totalKP: Long? = null

    @SerializedName("totalBean")
    val totalBeanIncrease: Long = 0
}
