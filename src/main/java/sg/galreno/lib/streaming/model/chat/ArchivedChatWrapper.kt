/*
 * Deserializes an archived chat entry and converts it into a chat message, a floating text or a
 * like message model. Gson fills the extra fields from the JSON keys content, streamTitleColor,
 * position and shouldShowLikeMessage, while the sender fields come from the base chat model. The
 * caller picks one of the three conversions, and each copies the shared sender data into a new
 * object.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

class ArchivedChatWrapper(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    @SerializedName("content") val floatingTextContent: String,
    @SerializedName("streamTitleColor") val colorCode: String? = null,
    @SerializedName("position") val position: Position,
    @SerializedName("shouldShowLikeMessage") val showLikeMessageOnly: Boolean = false,
) : ChatMessageModel(senderUserId, senderUserName, senderDisplayName) {

    /**
     * Frame, badge and colour fields are not constructor parameters, so the also block copies them
     * after construction; the unnamed null is passed positionally as the sixth argument.
     */
    fun toChatMessage() = ChatMessageModel(
        senderUserId = senderUserId,
        senderUserName = senderUserName,
        senderDisplayName = senderDisplayName,
        senderAvatar = senderAvatar,
        senderProfileColor = senderProfileColor,
        null,
        senderGender = senderGender,
        senderLevel = senderLevel,
        senderLevelVip = senderLevelVip,
        isOwner = isOwner,
        receiverLevel = receiverLevel,
        messageId = messageId,
        messageType = messageType,
        message = message,
        archivedTime = archivedTime,
    ).also {
        it.frameUrl = frameUrl
        it.webFrameUrl = webFrameUrl
        it.chatFrameBorderThickness = chatFrameBorderThickness
        it.chatFrameWebBorderThickness = chatFrameWebBorderThickness
        it.badgeUrl = badgeUrl
        it.chatTextColor = chatTextColor
        it.chatBackgroundColor = chatBackgroundColor
    }

    fun toFloatingText() = FloatingTextModel(
        senderUserId = senderUserId,
        senderDisplayName = senderDisplayName,
        senderUserName = senderUserName,
        floatingTextContent = floatingTextContent,
        colorCode = colorCode,
        position = position,
    )

    /**
     * archivedTime becomes the like message's sendTime, and styling is copied the same way as in
     * toChatMessage.
     */
    fun toLikeMessage() = LikeMessageModel(
        senderUserId = senderUserId,
        senderDisplayName = senderDisplayName,
        senderUserName = senderUserName,
        senderAvatar = senderAvatar,
        senderProfileColor = senderProfileColor,
        senderGender = senderGender,
        sendTime = archivedTime,
        showLikeMessageOnly = showLikeMessageOnly,
    ).also {
        it.frameUrl = frameUrl
        it.webFrameUrl = webFrameUrl
        it.chatFrameBorderThickness = chatFrameBorderThickness
        it.chatFrameWebBorderThickness = chatFrameWebBorderThickness
        it.badgeUrl = badgeUrl
        it.chatTextColor = chatTextColor
        it.chatBackgroundColor = chatBackgroundColor
    }
}
