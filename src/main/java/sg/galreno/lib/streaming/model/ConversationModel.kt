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
    /** The names the chat screens build it with: text is the message, seen isRead, messageSeen isOwner. */
    constructor(
        id: Int = 0, messageType: Int, text: String, created: String, seen: Boolean, messageCount: Int, messageSeen: Boolean,
        type: Int, users: List<ChatUserInfo> = emptyList(), name: String? = "", image: String? = "", messageUserSend: Int,
        isMuted: Boolean = false,
    ) : this(id, messageType, text, created, seen, messageCount, messageSeen, type, users, name, image, messageUserSend, isMuted, false)

    // Creation time of this instance; not part of equals/hashCode/copy.
    val timeStamp: Long = System.currentTimeMillis()
}
