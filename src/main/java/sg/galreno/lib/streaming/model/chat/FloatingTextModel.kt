package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The text lives in floatingTextContent, not message, so equals sees only the sender fields and
 * the type.
 */
class FloatingTextModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    @field:JsonName("content")
    val floatingTextContent: String,
    @field:JsonName("streamTitleColor")
    val colorCode: String? = null,
    @field:JsonName("position")
    val position: Position
) : ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    messageType = MESSAGE_TYPE_FLOATING_TEXT,
)
