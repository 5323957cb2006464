package sg.galreno.lib.streaming.model

/**
 * Request naming the sent red packet and its stream by id.
 */
data class RedPackageGrabRequest(
    val redPacketSendId: Int,
    val streamId: Int,
)
