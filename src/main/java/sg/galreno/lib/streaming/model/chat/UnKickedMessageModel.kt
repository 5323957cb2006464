/*
 * Chat message naming a user who is no longer kicked; the id is read from the "unKickedUserId"
 * JSON key.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Sender fields pass straight to ChatMessageModel, and the message type is fixed at 212 for every
 * instance.
 */
class UnKickedMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    senderFrame: String? = null,
    senderLevel: Int = 0,
    timestamp: Long = 0L,
    @SerializedName("unKickedUserId")
    val unKickedUserId: Int
) : ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    senderAvatar = senderAvatar,
    senderFrame = senderFrame,
    senderLevel = senderLevel,
    timestamp = timestamp,
    messageType = 212
)
