/*
 * Models a poke as a chat message with messageType 11 that also supplies animation data.
 * animationType returns giftAnimationType, which defaults to 2. animationUrl returns giftFile, or
 * a bundled poke animation when no gift file is set.
 */
package sg.galreno.lib.streaming.model.chat

import animation.AnimatedMessage

class PokeMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String?,
    rank: Int = 0,
    tier: Int = 0,
    val pokeType: Int,
    val receiverUsernames: List<String>? = null,
    val giftId: Int? = null,
    val giftName: String? = null,
    val giftImage: String? = null,
    val giftFile: String? = null,
    val giftAnimationType: Int = 2,
    val costBean: Int = 0,
    val goldPerGift: Int? = 0,
    val receiverStars: Long? = 0L,
    unreadCount: Int? = 0,
) : ChatMessageModel(
    senderUserId,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    rank = rank,
    tier = tier,
    unreadCount = unreadCount,
    messageType = 11
), AnimatedMessage {
    /**
     * These are the codes for pokeType. The class stores pokeType as a plain Int and never checks
     * it against them.
     */
    companion object {
        const val POKE_ALL = 0
        const val POKE_USER = 1
        const val POKE_BACK = 2
    }

    override fun animationType(): Int {
        return giftAnimationType
    }

    override fun animationUrl(): String {
        // Falls back to the bundled poke animation when no gift file is set
        return if (giftFile.isNullOrEmpty()) {
            "svga/bls_poke.svga"
        } else {
            // isNullOrEmpty lets Kotlin smart-cast giftFile here, so it is returned as a non-null
            // String.
            giftFile
        }
    }
}
