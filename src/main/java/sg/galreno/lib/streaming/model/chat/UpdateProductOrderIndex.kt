/*
 * Chat message carrying a product id and its new order index, which is read from the "newIndex"
 * key.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Only three sender fields reach ChatMessageModel; the message type is always 211.
 */
class UpdateProductOrderIndex(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,

    @SerializedName("productId")
    var productId:Int,

    @SerializedName("newIndex")
    var newOrderIndex:Int,
)  : ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    messageType = 211
)
