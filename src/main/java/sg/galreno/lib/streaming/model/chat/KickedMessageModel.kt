/*
 * Chat event naming the kicked user in kickedUserId; the sender, message, level and sendTime
 * fields go to ChatMessageModel along with a fixed ackTimeout of 202.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

class KickedMessageModel(
    type: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    message: String? = null,
    level: Int = 0,
    sendTime: Long = 0L,
    @SerializedName("kickedUserId") val kickedUserId: Int
) : ChatMessageModel(
    type,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    message = message,
    level = level,
    ackTimeout = 202,
    sendTime = sendTime
)
