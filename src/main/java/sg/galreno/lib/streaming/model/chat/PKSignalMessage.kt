/*
 * Signal message for a PK exchange, carrying a status, a duration, optional config and statistics,
 * and an optional token.
 */
package sg.galreno.lib.streaming.model.chat

import app.pk.PKStatistic
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

/**
 * Only channelId and ackTimeout are forwarded to ChatMessageModel; sendTime stays a property of
 * this class and has no default, so every caller must supply it.
 */
class PKSignalMessage(
    type: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String?,
    @SerializedName("status") var status: Int = 0,
    channelId: String = "",
    val pkDuration: Int = 0,
    val pkConfig: PKConfig? = null,
    val pkStatistic: PKStatistic? = null,
    var sendTime: Long,
    ackTimeout: Int = 500,
    /** The sender's stream token, sent with a PK accept. */
    @SerializedName("pkToken") val pkToken: String? = null
) : ChatMessageModel(
    type,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    channelId = channelId,
    ackTimeout = ackTimeout
)
