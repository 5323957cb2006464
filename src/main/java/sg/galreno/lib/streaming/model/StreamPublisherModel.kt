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
)
