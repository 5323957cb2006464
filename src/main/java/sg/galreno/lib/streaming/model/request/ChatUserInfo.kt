/*
 * Gson-mapped chat user entry whose JSON keys differ from some property names.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * isRead and readDate are mutable and default to unread with no date.
 */
data class ChatUserInfo(
    @SerializedName("userId")val userId: Int,
    @SerializedName("userName")val username: String,
    @SerializedName("displayName")val displayName: String,
    @SerializedName("userImage")val avatarUrl: String?,
    @SerializedName("isRead")var isRead: Boolean = false,
    @SerializedName("readDate")var readDate: String? = null
)
