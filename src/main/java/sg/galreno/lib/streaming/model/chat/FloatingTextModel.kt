/*
 * A chat message always typed MESSAGE_TYPE_FLOATING_TEXT, carrying the text from the content key,
 * an optional color from streamTitleColor and a Position. Only the sender id and names go to the
 * base class, so its other fields keep their defaults.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

class FloatingTextModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    @field:SerializedName("content")
    val floatingTextContent: String,
    @field:SerializedName("streamTitleColor")
    val colorCode: String? = null,
    @field:SerializedName("position")
    val position: Position
) : ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    messageType = MESSAGE_TYPE_FLOATING_TEXT,
)
