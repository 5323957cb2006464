/*
 * Pairs a nullable host name and slug. RedPackageMessageModel carries it as streamInfoLite.
 */
package sg.galreno.lib.streaming.model.chat

data class StreamModelLite(
    val hostName: String?,
    val slug: String?,
)
