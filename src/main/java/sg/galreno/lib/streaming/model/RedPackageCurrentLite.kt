package sg.galreno.lib.streaming.model

/**
 * Flat single-object form of a red package entry, with an optional message.
 */
data class RedPackageCurrentLite(
    val userName: String,
    val displayName: String,
    val datetimeActiveTimestamp: Long,
    val message: String?,
    val id: Int,
    val amountBean: Int,
)
