/*
 * Holds one message-list entry as Gson reads it, and the @field target places each SerializedName
 * on the backing field, where Gson looks, rather than on the constructor parameter.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

import sg.galreno.lib.streaming.model.chat.TipMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo

/**
 * Property messageContent is filled from the JSON key messageBody, so renaming the property keeps
 * the mapping. The messageTipping field is the only nullable property, so it can come through
 * absent.
 */
class MessageItemModelClass(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("messageType")
    val messageType: Int,
    @field:SerializedName("messageBody")
    val messageContent: String,
    @field:SerializedName("receiver")
    val receiver: ChatUserInfo,
    @field:SerializedName("isRead")
    var isRead: Boolean,
    @field:SerializedName("unreadMessageCount")
    var unreadMessageCount: Int,
    @field:SerializedName("created")
    val created: String,
    @field:SerializedName("users")
    val users: List<ChatUserInfo> = listOf(),
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("image")
    val image: String = "",
    @field:SerializedName("type")
    val type: Int,
    @field:SerializedName("messageUserSend")
    val messageUserSend: Int,
    @field:SerializedName("isMuted")
    val isMuted: Boolean,
    @field:SerializedName("displayType")
    val displayType: Int = 0,
    @field:SerializedName("messageTipping")
    val messageTipping: TipMessageModel?
)
