package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * The profile fields an edit-profile reply sends back.
 */
data class BasicUserInfo(
    @SerializedName("avatarUrl") var avatarUrl: String? = null,
    @SerializedName("doB") var doB: String? = null,
)
