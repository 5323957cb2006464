package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * isRead and readDate are mutable; a new entry starts unread with no date.
 */
data class ChatUserInfo(
    @b_2("userId")val userId: Int,
    @b_2("userName")val username: String,
    @b_2("displayName")val displayName: String,
    @b_2("userImage")val avatarUrl: String?,
    @b_2("isRead")var isRead: Boolean = false,
    @b_2("readDate")var readDate: String? = null
)
