package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName as JsonField

/**
 * The JSON key "newIndex" maps to newOrderIndex; messageType is always 211.
 */
class UpdateProductOrderIndex(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,

    @JsonField("productId")
    var productId:Int,

    @JsonField("newIndex")
    var newOrderIndex:Int,
)  : ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    messageType = 211
)
