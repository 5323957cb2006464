package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * One red package: a sent one (RedPackageCurrent.redPacketSend) or a choice in the send terms.
 */
data class RedPackageModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("amountBean") var amountBean: Int = 0,
    @SerializedName("sendType") var sendType: SendType? = null,
    @SerializedName("timeCountDown") var timeCountDown: Int = 0,
    @SerializedName("condition") var condition: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("datetimeActiveTimestamp") var datetimeActiveTimestamp: Long = 0,
)
