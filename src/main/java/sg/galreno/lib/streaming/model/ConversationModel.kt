package sg.galreno.lib.streaming.model

import app.diff.ListItem
import sg.galreno.lib.streaming.model.request.ChatUserInfo

/**
 * The var fields take part in equals and hashCode, so changing them alters hash-based lookups.
 */
data class ConversationModel(
    val id: Int = 0,
    val messageType: Int,
    var message: String,
    val created: String,
    var isRead: Boolean,
    var unreadMessageCount: Int,
    var isOwner: Boolean,
    val type: Int,
    val users: List<ChatUserInfo> = emptyList(),
    val name: String? = "",
    val image: String? = "",
    val messageUserSend: Int,
    var isMuted: Boolean = false,
    var isSent: Boolean = false
): ListItem {
    // Creation time of this instance; not part of equals/hashCode/copy.
    val timeStamp: Long = System.currentTimeMillis()
}
