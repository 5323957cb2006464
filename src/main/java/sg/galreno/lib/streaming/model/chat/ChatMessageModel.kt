/*
 * Holds one chat event of a stream: who sent it and how they are styled, the text, a numeric type
 * from the companion constants, and display state that is filled in after parsing. The Gson
 * annotations name the JSON keys. Subclasses pass their type up through the primary constructor,
 * and the init block lets a non-zero ackTimeout replace it. cloneToPinnedMessage makes a trimmed
 * copy typed as a host pinned message. equals and hashCode look only at sender and message fields,
 * so copies that differ only in display state still match.
 */
package sg.galreno.lib.streaming.model.chat

import app.annotations.FieldMarker
import app.diff.ListItem
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.request.ChatMedia
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import java.util.Objects

open class ChatMessageModel(
    @field:SerializedName("senderUserId")
    val senderUserId: Int,
    @field:SerializedName("senderUserName")
    val senderUserName: String,
    @field:SerializedName("senderDisplayName")
    var senderDisplayName: String = "",
    @field:SerializedName("senderAvatar")
    val senderAvatar: String? = "",
    @field:SerializedName("profileColor")
    val senderProfileColor: String? = null,
    @field:SerializedName("senderEntranceAnimation")
    val senderEntranceAnimation: String? = null,
    @field:SerializedName("gender")
    val senderGender: Int = 0,
    @field:SerializedName("senderLevel")
    val senderLevel: Int = 0,
    @field:SerializedName("levelVip")
    val senderLevelVip: Int = 0,
    @field:FieldMarker
    var isOwner: Boolean = false,
    @field:SerializedName("receiverLevel")
    val receiverLevel: Int? = 0,
    @field:SerializedName("messageId")
    var messageId: Long = 0,
    @field:MessageType
    @field:SerializedName("messageType")
    open var messageType: Int = MESSAGE_TYPE_UNKNOWN,
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("displayType")
    var displayType: Int = 0,
    @field:SerializedName("messageTipping")
    var messageTipping: TipMessageModel? = null,
    @field:FieldMarker
    var styledMessage: CharSequence? = null,
    @field:FieldMarker
    var strokedMessage: CharSequence? = null,
    @field:SerializedName("recordedTime")
    @field:FieldMarker
    var archivedTime: Long = 0L,
    @field:SerializedName("createdDate")
    @field:FieldMarker
    var createdDate: String? = "",
    var channelId: String = "",
    @field:SerializedName("receivers")
    var receivers: List<ChatUserInfo> = mutableListOf(),
    var groupId: Int = 0,
    var groupType: Int = 0,
    var media: List<ChatMedia>? = emptyList(),
    level: Int = 0,
    sendTime: Long = 0L,
    rank: Int = 0,
    tier: Int = 0,
    unreadCount: Int? = 0,
    amount: Int? = 0,
    senderFrame: String? = null,
    senderRole: Int = 0,
    timestamp: Long = 0L,
    // The message type under the name the subclasses pass it by.
    ackTimeout: Int = MESSAGE_TYPE_UNKNOWN,
) : ListItem {
    // This runs after the constructor properties are set, so a non-zero ackTimeout overwrites the
    // messageType that was passed. For example, messageType = 1 with ackTimeout = 7 ends as 7,
    // while ackTimeout = 0 keeps 1.
    init {
        if (ackTimeout != MESSAGE_TYPE_UNKNOWN) messageType = ackTimeout
    }

    /** A message as the broadcast history gives it: its sender's user fields and whether it is the caller's. */
    constructor(
        userId: Int, userName: String, displayName: String, userImg: String?, message: String?, messageId: Long,
        isMine: Boolean, createdDate: String?, receivers: List<ChatUserInfo>, media: List<ChatMedia>?,
    ) : this(
        senderUserId = userId, senderUserName = userName, senderDisplayName = displayName, senderAvatar = userImg,
        isOwner = isMine, messageId = messageId, message = message, createdDate = createdDate, receivers = receivers, media = media,
    )

    // These frame, badge and tag fields are declared in the class body, not the constructor, so
    // they are filled from JSON or assigned afterwards, as cloneToPinnedMessage does.
    @SerializedName("chatFrameApp")
    var frameUrl: String? = null
    @SerializedName("chatFrameWeb")
    var webFrameUrl: String? = null
    @SerializedName("chatFrameAppBorderThickness")
    var chatFrameBorderThickness: Int = 0
    @SerializedName("chatFrameWebBorderThickness")
    var chatFrameWebBorderThickness: Int = 0
    @SerializedName("badgeUrl")
    var badgeUrl: String? = null
    @SerializedName("tagUser")
    var tagUser: TagUserModel? = null
    @SerializedName("imageType")
    var imageType: Int = 0
    @SerializedName("imageExtend")
    var imageExtend: String? = null
    @field:FieldMarker
    var channelStyle: Int = 0

    // Set to the current epoch milliseconds when the object is built, so a pinned copy gets its
    // own new time rather than the source's.
    @SerializedName("timeStamp")
    var timeStamp = System.currentTimeMillis()

    // With SOURCE retention the marker is dropped at compile time, so nothing checks at runtime
    // that messageType holds one of the companion constants.
    @Retention(AnnotationRetention.SOURCE)
    annotation class MessageType

    // It is not compared in equals or carried into the pinned copy, so each instance keeps its own
    // value.
    var hasRenderAnimated = false

    // Starts at 0 and is reset in the pinned copy, which takes the default.
    @field:FieldMarker
    var retryCount = 0

    // Keeps the sender identity, levels, id, text and times, but forces
    // MESSAGE_TYPE_HOST_PINNED_MESSAGE and clears the entrance animation. Styled text, tipping,
    // receivers, media and colors fall back to their defaults. The body fields are copied inside
    // apply because the constructor does not take them. badgeUrls and tagUser are assigned by
    // reference, so the copy shares those objects with the source.
    fun cloneToPinnedMessage(): ChatMessageModel {
        return ChatMessageModel(
            senderUserId = senderUserId,
            senderUserName = senderUserName,
            senderDisplayName = senderDisplayName,
            senderAvatar = senderAvatar,
            senderProfileColor = senderProfileColor,
            senderEntranceAnimation = null,
            senderGender = senderGender,
            senderLevel = senderLevel,
            senderLevelVip = senderLevelVip,
            isOwner = isOwner,
            receiverLevel = receiverLevel,
            messageId = messageId,
            messageType = MESSAGE_TYPE_HOST_PINNED_MESSAGE,
            message = message,
            archivedTime = archivedTime,
            createdDate = createdDate
        ).apply {
            frameUrl = this@ChatMessageModel.frameUrl
            webFrameUrl = this@ChatMessageModel.webFrameUrl
            chatFrameBorderThickness = this@ChatMessageModel.chatFrameBorderThickness
            chatFrameWebBorderThickness =
                this@ChatMessageModel.chatFrameWebBorderThickness
            badgeUrl = this@ChatMessageModel.badgeUrl
            badgeUrls = this@ChatMessageModel.badgeUrls
            tagUser = this@ChatMessageModel.tagUser
        }
    }

    @SerializedName("badgeUrls")
    var badgeUrls: MutableList<String>? = null

    @SerializedName("chatTextColor")
    var chatTextColor: String? = null

    @SerializedName("chatBackgroundColor")
    var chatBackgroundColor: String? = null

    // Two messages match only if they have the same runtime class and agree on sender id, name,
    // display name, avatar, profile color, gender, both levels, messageId, messageType and
    // message. Fields such as isOwner, styledMessage, frames and subclass fields are ignored, and
    // a subclass instance never equals a plain ChatMessageModel.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatMessageModel

        if (senderUserId != other.senderUserId) return false
        if (senderUserName != other.senderUserName) return false
        if (senderDisplayName != other.senderDisplayName) return false
        if (senderAvatar != other.senderAvatar) return false
        if (senderProfileColor != other.senderProfileColor) return false
        if (senderGender != other.senderGender) return false
        if (senderLevel != other.senderLevel) return false
        if (senderLevelVip != other.senderLevelVip) return false
        if (messageId != other.messageId) return false
        if (messageType != other.messageType) return false
        if (message != other.message) return false

        return true
    }

    // Hashes only sender id, type and text, all of which equals also compares, so equal messages
    // always hash alike.
    override fun hashCode(): Int {
        return Objects.hash(senderUserId, messageType, message)
    }

    // Any positive senderLevelVip counts as VIP; the default 0 and negative values do not.
    fun isVipUser(): Boolean {
        return senderLevelVip > 0
    }

    companion object {
        /**
         * These values are matched against messageType and are not contiguous. 8 and 9, and 10 and
         * 11, are declared out of order, and no constant lies between 18 and 99. Host actions sit
         * at 201–212 and admin actions at 400–415. The value -1002 is distinct from the 1002 of
         * MESSAGE_TYPE_MESSAGE_PRIVATE_CHAT_SEEN.
         */
        const val MESSAGE_TYPE_UNKNOWN = 0
        const val MESSAGE_TYPE_MESSAGE = 1
        const val MESSAGE_TYPE_STATISTICS = 2
        const val MESSAGE_TYPE_LIKE_STREAM = 3
        const val MESSAGE_TYPE_SHARE_STREAM = 4
        const val MESSAGE_TYPE_FOLLOW_HOST = 5
        const val MESSAGE_TYPE_FLOATING_TEXT = 6
        const val MESSAGE_TYPE_GIFT = 7
        const val MESSAGE_TYPE_GIFT_ANNOUNCEMENT = 9
        const val MESSAGE_TYPE_TELVOTRA_PURCHASED = 8
        const val MESSAGE_TYPE_POKE = 11
        const val MESSAGE_TYPE_SURPRISE_GIFT = 10
        const val MESSAGE_TYPE_RED_PACKAGE = 12
        const val MESSAGE_TYPE_MVP = 13
        const val MESSAGE_TYPE_WARNING = 14
        const val MESSAGE_TYPE_LUCKY_BAG = 15
        const val MESSAGE_TYPE_PROFILE = 16
        const val MESSAGE_TYPE_RANKING = 17
        const val MESSAGE_TYPE_VIEWER_JOIN_STREAM = 100
        const val MESSAGE_TYPE_VIEWER_LEAVE_STREAM = 101
        const val MESSAGE_TYPE_MESSAGE_PRIVATE_CHAT = 1000
        const val MESSAGE_TYPE_MESSAGE_PRIVATE_CONVERSATION_DELETED = -1002
        const val MESSAGE_TYPE_MESSAGE_PRIVATE_CHAT_DELETED = 1001
        const val MESSAGE_TYPE_MESSAGE_PRIVATE_CHAT_SEEN = 1002

        const val MESSAGE_TYPE_HOST_STREAM_ENDED = 201
        const val MESSAGE_TYPE_HOST_KICKED = 202
        const val MESSAGE_TYPE_HOST_BLOCKED = 203
        const val MESSAGE_TYPE_HOST_MUTED = 204
        const val MESSAGE_TYPE_HOST_UNMUTED = 205
        const val MESSAGE_TYPE_HOST_PAUSED = 206
        const val MESSAGE_TYPE_HOST_RESTARTED = 207
        const val MESSAGE_TYPE_HOST_DURATION_LIMITATION_REACHED = 208
        const val MESSAGE_TYPE_HOST_PINNED_MESSAGE = 209
        const val MESSAGE_TYPE_HOST_UNPIN_MESSAGE = 210
        const val MESSAGE_TYPE_HOST_UPDATE_SHOPPING_PRODUCT_ORDER = 211
        const val MESSAGE_TYPE_HOST_UNKICKED = 212

        const val MESSAGE_TYPE_BOT_JOINED = 301
        const val MESSAGE_TYPE_HOST_INIT_BOTS_LIST = 300

        const val MESSAGE_TYPE_ADMIN = 400
        const val MESSAGE_TYPE_ADMIN_KICKED = 402
        const val MESSAGE_TYPE_ADMIN_BLOCKED = 403
        const val MESSAGE_TYPE_ADMIN_MUTED = 404
        const val MESSAGE_TYPE_ADMIN_UNMUTED = 405
        const val MESSAGE_TYPE_ADMIN_PAUSED = 406
        const val MESSAGE_TYPE_ADMIN_UNKICKED = 407
        const val MESSAGE_TYPE_ADMIN_UNBLOCKED = 408
        const val MESSAGE_TYPE_ADMIN_STOP_STREAM = 410
        const val MESSAGE_TYPE_ADMIN_MESSAGE_TO_WHOLE_ROOM = 411
        const val MESSAGE_TYPE_ADMIN_MESSAGE_TO_HOST = 412
        const val MESSAGE_TYPE_ADMIN_CHANGE_CHAT_ELEMENT = 413
        const val MESSAGE_TYPE_ADMIN_CHANGE_ENTRANCE_ANIMATION = 414
        const val MESSAGE_TYPE_ADMIN_CHANGE_OBS_PERMISSION = 415
        const val MESSAGE_TYPE_ADMIN_BAN = 409


        const val MESSAGE_TYPE_HOST_SEND_PK_SIGNALING = 500
        const val MESSAGE_TYPE_HOST_SEND_PK_STATISTICS = 501
    }
}
