package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Who sent the red package that is running in a stream.
 */
data class RedPackageSender(
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("userName") var userName: String? = null,
    @SerializedName("displayName") var displayName: String? = null,
)
