package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * The host of a stream as stream lists and stream details carry it.
 */
data class StreamPublisherModel(
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("userName") var userName: String? = null,
    @SerializedName("displayName") var displayName: String? = null,
    @SerializedName("userImage") var userImage: String? = null,
    @SerializedName("countryCode") var countryCode: String? = null,
    @SerializedName("firstLive") var firstLive: Boolean = false,
    @SerializedName("businessType") var businessType: Int = 0,
    @SerializedName("totalGoldFans") var totalGoldFans: Int = 0,
    @SerializedName("isSeller") var isSeller: Boolean = false,
    @SerializedName("isPk") var isPk: Boolean = false,
    @SerializedName("popularityIndex") var popularityIndex: Int = 0,
    @SerializedName("isRedPacket") var isRedPacket: Boolean = false,
)
