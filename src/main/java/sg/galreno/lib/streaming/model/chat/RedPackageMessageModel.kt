/*
 * Models a red package chat message with messageType 12. It carries the red packet list, the gift
 * details and optional stream info. Both AnimatedMessage methods ignore every field and return
 * fixed values: animation type 2 and a bundled start animation. Every red package message
 * therefore plays the same animation.
 */
package sg.galreno.lib.streaming.model.chat

import animation.AnimatedMessage
import sg.galreno.lib.streaming.model.RedPackageCurrentLite

class RedPackageMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String?,
    rank: Int = 0,
    tier: Int = 0,
    val redPacketList: List<RedPackageCurrentLite>,
    val giftId: Int? = null,
    val giftName: String,
    val giftMessage: String? = null,
    val costBean: Int = 0,
    val goldPerGift: Int? = 0,
    val receiverStars: Long? = 0L,
    val isGiftAnnouncement: Boolean,
    val streamInfoLite: StreamModelLite? = null,
    unreadCount: Int? = 0,
) : ChatMessageModel(
    senderUserId,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    rank = rank,
    tier = tier,
    unreadCount = unreadCount,
    messageType = 12
), AnimatedMessage {
    override fun animationType(): Int {
        return 2
    }

    override fun animationUrl(): String {
        return "svga/bls_red_package_start.svga"
    }

}
