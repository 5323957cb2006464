package sg.galreno.lib.streaming.model.chat

import sg.galreno.lib.streaming.model.request.ChatMedia

data class SimpleMessageModel(
    val groupId: Int,
    val isMuted: Boolean,
    val message: String?,
    val messageId: Long,
    val messageType: Int,
    val senderAvatar: String?,
    val senderDisplayName: String,
    val senderUserId: Int,
    val senderUserName: String,
    val media: List<ChatMedia>
) {
    /**
     * Only the sender fields, messageId, messageType, message, groupId and media come
     * from this object. The other positional values are the same for every converted message.
     */
    fun convertToMessageModel(): ChatMessageModel {
        // The leading arguments are passed by position, in the order ChatMessageModel declares them
        return ChatMessageModel(
            senderUserId,
            senderUserName,
            senderDisplayName,
            senderAvatar,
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
            groupId = groupId,
            media = media
        )
    }
}
