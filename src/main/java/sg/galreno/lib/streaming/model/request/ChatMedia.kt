/*
 * Immutable chat media item; duration defaults to zero when omitted.
 */
package sg.galreno.lib.streaming.model.request

data class ChatMedia(
    val id: Int,
    val url: String,
    val mediaType: Int,
    val duration: Long = 0,
    val thumbnail: String?
)
