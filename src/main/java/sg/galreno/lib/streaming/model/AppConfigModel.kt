package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * enableStreamTitle, isPurchaseDisable: setup to show/hide the stream title block and the purchase Medal block
 * newestBeliveAndroidVersion: newest available app version
 * enableCashOutAndroid: setup to enable the new cashout
 */
class AppConfigModel {
    @SerializedName(value = "enableStreamTitle")
    var enableStreamTitle = false

    @SerializedName(value = "disablePurchaseMedals")
    var isPurchaseDisable: Boolean = false

    /**
     * Null until set; holds the newest app version as a string.
     */
    @SerializedName(value = "androidVersion")
    var newestBeliveAndroidVersion: String? = null

    /**
     * Null until set, unlike the Boolean flags here, which start as false.
     */
    @SerializedName(value = "usableMemoryPercent")
    var usableMemoryPercent: Float? = null

    @SerializedName(value = "enableNewCashOutAndroid")
    var enableCashOutAndroid = false
}
