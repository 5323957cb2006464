/*
 * Chat event for a purchase, carrying a name, a bean count and the host's total gold from fans.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Arguments do not go to parent slots of the same name: vipLevel is passed as receiverLevel and
 * receiverLevel as amount, with ackTimeout fixed at 8.
 */
class TelvoTraPurchaseMessageModel(
    type: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    senderLevel: Int = 0,
    receiverLevel: Int = 0,
    vipLevel: Int = 0,
    @SerializedName("telvotraCPName") var telvotraCPName: String? = null,
    @SerializedName("telvotraCPBean") var telvotraCPBean: Long = 0L,
    @SerializedName("telvotraHostTotalGoldFans") var telvotraHostTotalGoldFans: Long = 0L
) : ChatMessageModel(
    type,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    senderLevel = senderLevel,
    receiverLevel = vipLevel,
    amount = receiverLevel,
    ackTimeout = 8
)
