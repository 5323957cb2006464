package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the send-red-package call, in the order SendRedPackageCoroutine passes it.
 */
data class RedPackageSendRequestModel(
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("amount") val amount: Int,
    @SerializedName("streamId") val streamId: Int,
    @SerializedName("receiverId") val receiverId: Int,
    @SerializedName("message") val message: String,
    @SerializedName("isRandom") val isRandom: Boolean,
)
