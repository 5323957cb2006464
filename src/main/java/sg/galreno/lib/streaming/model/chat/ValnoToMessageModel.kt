/*
 * Animated chat event built from gift details and an optional light stream summary, sent to
 * ChatMessageModel with messageType MESSAGE_TYPE_LUCKY_BAG and ackTimeout 15.
 */
package sg.galreno.lib.streaming.model.chat

import animation.AnimatedMessage

class ValnoToMessageModel(
    type: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String?,
    senderLevel: Int = 0,
    receiverLevel: Int = 0,
    val giftId: Int? = null,
    val giftName: String,
    val giftFile: String = "",
    val giftAnimationType: Int = 2,
    val costBean: Int = 0,
    val goldPerGift: Int? = 0,
    val receiverStars: Long? = 0L,
    val streamInfoLite: StreamModelLite? = null,
    amount: Int? = 0
) : ChatMessageModel(
    type,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    amount = amount,
    senderLevel = senderLevel,
    receiverLevel = receiverLevel,
    ackTimeout = 15,
    messageType = MESSAGE_TYPE_LUCKY_BAG
), AnimatedMessage {

    /**
     * Defaults to 2 when the constructor gets no type.
     */
    override fun animationType() = giftAnimationType

    /**
     * Unlike GiftMessageModel, giftFile is non-null with an empty default, so it is returned as
     * is.
     */
    override fun animationUrl() = giftFile
}
