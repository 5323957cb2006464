/*
 * A gift chat message that also carries a surprise gift item, read and written under the
 * "surpriseGift" JSON key. Every ordinary gift field goes unchanged to GiftMessageModel, the
 * message type is set after construction, and clone rebuilds the object through this same
 * constructor.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.StreamModel

/**
 * Only surpriseGift is a property of this class; every other parameter passes straight to
 * GiftMessageModel. surpriseGift has no default, so every caller must supply it, even as null.
 */
class SurpriseGiftMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    senderLevel: Int = 0,
    senderLevelVip: Int = 0,
    receiverLevel: Int? = 0,
    giftId: String,
    giftName: String? = null,
    giftAnimationType: Int = 0,
    giftImage: String? = null,
    giftFileUrl: String? = null,
    costBean: Int = 1,
    goldPerGift: Int = 0,
    receiverTotalGold: Long = 0,
    receiverTotalGoldFromFans: Long = 0,
    isCompleted: Boolean = false,
    giftCount: Int = 1,
    isGiftAnnouncement: Boolean = false,
    streamInfo: StreamModel? = null,
    @SerializedName("surpriseGift")
    var surpriseGift: GiftItemModel?
) : GiftMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderDisplayName = senderDisplayName,
    senderAvatar = senderAvatar,
    senderLevel = senderLevel,
    senderLevelVip = senderLevelVip,
    receiverLevel = receiverLevel,
    giftId = giftId,
    giftName = giftName,
    giftAnimationType = giftAnimationType,
    giftImage = giftImage,
    giftFileUrl = giftFileUrl,
    costBean = costBean,
    goldPerGift = goldPerGift,
    receiverTotalGold = receiverTotalGold,
    receiverTotalGoldFromFans = receiverTotalGoldFromFans,
    isCompleted = isCompleted,
    giftCount = giftCount,
    isGiftAnnouncement = isGiftAnnouncement,
    streamInfo = streamInfo
) {
    /**
     * This runs after the GiftMessageModel constructor, so 10 replaces whatever message type the
     * superclass set. Every instance, including each clone, ends up with it.
     */
    init {
        messageType = 10
    }
    /**
     * Builds a new instance from the current inherited property values, so state the constructor
     * does not accept is not carried over. The new object refers to the same GiftItemModel as this
     * one.
     */
    fun clone(): SurpriseGiftMessageModel {
        return SurpriseGiftMessageModel(
            senderUserId = senderUserId,
            senderUserName = senderUserName,
            senderDisplayName = senderDisplayName,
            senderAvatar = senderAvatar,
            senderLevel = senderLevel,
            senderLevelVip = senderLevelVip,
            receiverLevel = receiverLevel,
            giftId = giftId,
            giftName = giftName,
            giftAnimationType = giftAnimationType,
            giftImage = giftImage,
            giftFileUrl = giftFileUrl,
            costBean = costBean,
            goldPerGift = goldPerGift,
            receiverTotalGold = receiverTotalGold,
            receiverTotalGoldFromFans = receiverTotalGoldFromFans,
            isCompleted = isCompleted,
            giftCount = giftCount,
            isGiftAnnouncement = isGiftAnnouncement,
            streamInfo = streamInfo,
            surpriseGift = surpriseGift
        )
    }
}
