/*
 * Chat message model that adds a blockUserId read from JSON; messageType defaults to 203 and
 * blockUserId defaults to 0.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

class BlockMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    @SerializedName("blockUserId") var blockUserId: Int = 0,
    messageType: Int = 203,
) : ChatMessageModel(
    senderUserId,
    senderUserName,
    senderDisplayName,
    messageType = messageType
)
