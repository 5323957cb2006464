/*
 * Chat message naming a user who is no longer muted; the id is read from the "unMutedUserId" JSON
 * key.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Sender fields pass straight to ChatMessageModel, and the message type is fixed at 205 for every
 * instance.
 */
class UnMutedMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    senderFrame: String? = null,
    senderLevel: Int = 0,
    timestamp: Long = 0L,
    @SerializedName("unMutedUserId")
    val unMutedUserId: Int
) : ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    senderAvatar = senderAvatar,
    senderFrame = senderFrame,
    senderLevel = senderLevel,
    timestamp = timestamp,
    messageType = 205
)
