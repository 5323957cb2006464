package sg.galreno.lib.streaming.model

/**
 * Result of a grab: its rank plus two integer bean amounts.
 */
data class RedPackageGrabResponse(
    val rank: Int,
    val amountBean: Int,
    val redPacketAmountBean: Int,
)
