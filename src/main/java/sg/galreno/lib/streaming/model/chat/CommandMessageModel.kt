/*
 * Carries a chat command aimed at another user. It forwards the sender fields and a caller-chosen
 * messageType to ChatMessageModel and adds the target's name.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * targetUsername is not part of the inherited equals or hashCode, so two commands that differ only
 * in their target compare equal.
 */
class CommandMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    senderProfileColor: String? = null,
    senderGender: Int = 0,
    archivedTime: Long = 0L,
    @ChatMessageModel.MessageType messageType: Int,
    @field:SerializedName("targetUsername")
    val targetUsername: String
) : ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    senderAvatar = senderAvatar,
    senderProfileColor = senderProfileColor,
    senderGender = senderGender,
    archivedTime = archivedTime,
    messageType = messageType,
)
