package sg.galreno.lib.streaming.model.chat

import sg.galreno.lib.streaming.model.request.ChatMedia

data class SimpleMessageModel(
    val chatId: Int = 0,
    val isGroup: Boolean = false,
    val isMuted: Boolean = false,
    val message: String?,
    val messageId: Long,
    val messageType: Int = 0,
    val userAvatar: String?,
    val userDisplayName: String?,
    val userId: Int,
    val userName: String?,
    val media: List<ChatMedia> = emptyList(),
    // Chat: the quoted messages; broadcast: the name colour, deletion, receiver and levels.
    val replyMessages: List<String> = emptyList(),
    val color: Int = 0,
    val isDeleted: Boolean = false,
    val receiverId: Int = 0,
    val userLevels: List<Int> = emptyList(),
) {
    /**
     * Only the sender fields, messageId, messageType, message, chatId (as the group id) and media
     * come from this object. The other positional values are the same for every converted message.
     */
    fun convertToMessageModel(): ChatMessageModel {
        // The leading arguments are passed by position, in the order ChatMessageModel declares them
        return ChatMessageModel(
            userId,
            userName.orEmpty(),
            userDisplayName.orEmpty(),
            userAvatar,
            null,
            null,
            0,
            1,
            0,
            true,
            1,
            messageId,
            messageType,
            message,
            groupId = chatId,
            media = media
        )
    }
}
