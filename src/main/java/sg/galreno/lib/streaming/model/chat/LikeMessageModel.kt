/*
 * Chat event for a like, with flags telling whether only the like message should be shown and
 * whether this is the sender's first like.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * The level arguments land in parent slots with other names: fanLevel becomes senderLevel,
 * levelVip becomes senderLevelVip and vipLevel becomes receiverLevel, while ackTimeout is fixed at
 * 3.
 */
class LikeMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    senderProfileColor: String? = null,
    senderGender: Int = 0,
    message: String? = null,
    level: Int = 0,
    fanLevel: Int = 0,
    vipLevel: Int = 0,
    levelVip: Int = 0,
    sendTime: Long = 0L,
    @SerializedName("shouldShowLikeMessage") val showLikeMessageOnly: Boolean = false,
    @SerializedName("isFirstLike") val isFirstLike: Boolean = false
) : ChatMessageModel(
    senderUserId,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    senderProfileColor = senderProfileColor,
    senderGender = senderGender,
    message = message,
    level = level,
    senderLevel = fanLevel,
    senderLevelVip = levelVip,
    receiverLevel = vipLevel,
    ackTimeout = 3,
    sendTime = sendTime
)
