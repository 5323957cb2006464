package sg.galreno.lib.streaming.model

/**
 * Request model whose only field is the integer stream id.
 */
data class RedPackageCurrentRequest(
    val streamId: Int,
)
