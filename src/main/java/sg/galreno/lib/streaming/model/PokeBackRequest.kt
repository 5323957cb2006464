/*
 * Carries the gift, receiver, stream, PK flag and diamond amount of a poke back.
 */
package sg.galreno.lib.streaming.model

data class PokeBackRequest(
        val giftId: Int,
        val receiverUserId: Int,
        val streamId: Int,
        val isInPk: Boolean,
        val diamondQuantity: Int
)
