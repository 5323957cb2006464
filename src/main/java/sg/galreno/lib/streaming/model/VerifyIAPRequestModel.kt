/*
 * Gson body for in-app purchase verification, using capitalized JSON keys; receipt data is
 * optional and device type defaults to 0.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class VerifyIAPRequestModel(
    @SerializedName("StoreId")
    var storeId: String,
    @SerializedName("Signature")
    var signature: String,
    @SerializedName("Payload")
    var payload: String,
    @SerializedName("ReceiptData")
    var receiptData: String? = null,
    @SerializedName("DeviceType")
    var deviceType: Int = 0
)
