package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * enableStreamTitle, isPurchaseDisable: setup to show/hide the stream title block and the purchase Medal block
 * newestBeliveAndroidVersion: newest available app version
 * enableCashOutAndroid: setup to enable the new cashout
 */
class AppConfigModel {
    @JsonName(value = "enableStreamTitle")
    var enableStreamTitle = false

    @JsonName(value = "disablePurchaseMedals")
    var isPurchaseDisable: Boolean = false

    /**
     * Null until set; holds the newest app version as a string.
     */
    @JsonName(value = "androidVersion")
    var newestBeliveAndroidVersion: String? = null

    /**
     * Null until set, unlike the Boolean flags here, which start as false.
     */
    @JsonName(value = "usableMemoryPercent")
    var usableMemoryPercent: Float? = null

    @JsonName(value = "enableNewCashOutAndroid")
    var enableCashOutAndroid = false
}
