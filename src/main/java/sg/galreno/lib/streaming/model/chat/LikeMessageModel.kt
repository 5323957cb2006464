package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * fanLevel fills the parent's senderLevel, vipLevel fills its receiverLevel, and the JSON key
 * "shouldShowLikeMessage" fills showLikeMessageOnly.
 */
class LikeMessageModel(
    type: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    message: String? = null,
    level: Int = 0,
    fanLevel: Int = 0,
    vipLevel: Int = 0,
    sendTime: Long = 0L,
    @SerializedName("shouldShowLikeMessage") val showLikeMessageOnly: Boolean = false
) : ChatMessageModel(
    type,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    message = message,
    level = level,
    senderLevel = fanLevel,
    receiverLevel = vipLevel,
    ackTimeout = 3,
    sendTime = sendTime
)
