package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonField

import sg.galreno.lib.streaming.model.chat.TipMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo

class MessageItemModelClass(
    @field:JsonField("id")
    val id: Int,
    @field:JsonField("messageType")
    val messageType: Int,
    @field:JsonField("messageBody")
    val messageContent: String,
    @field:JsonField("receiver")
    val receiver: ChatUserInfo,
    @field:JsonField("isRead")
    var isRead: Boolean,
    @field:JsonField("unreadMessageCount")
    var unreadMessageCount: Int,
    @field:JsonField("created")
    val created: String,
    @field:JsonField("users")
    val users: List<ChatUserInfo> = listOf(),
    @field:JsonField("name")
    val name: String = "",
    @field:JsonField("image")
    val image: String = "",
    @field:JsonField("type")
    val type: Int,
    @field:JsonField("messageUserSend")
    val messageUserSend: Int,
    @field:JsonField("isMuted")
    val isMuted: Boolean,
    @field:JsonField("displayType")
    val displayType: Int = 0,
    @field:JsonField("messageTipping")
    val messageTipping: TipMessageModel?
)
