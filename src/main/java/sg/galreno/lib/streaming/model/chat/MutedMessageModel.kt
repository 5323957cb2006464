/*
 * Chat event naming the muted user in mutedUserId; it matches KickedMessageModel field for field
 * but passes a fixed ackTimeout of 204 to ChatMessageModel.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

class MutedMessageModel(
    type: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    message: String? = null,
    level: Int = 0,
    sendTime: Long = 0L,
    @SerializedName("mutedUserId") val mutedUserId: Int
) : ChatMessageModel(
    type,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    message = message,
    level = level,
    ackTimeout = 204,
    sendTime = sendTime
)
