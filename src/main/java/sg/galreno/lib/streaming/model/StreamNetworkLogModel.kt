/*
 * Network log record for one stream; device is "Android" unless another value is passed.
 */
package sg.galreno.lib.streaming.model

data class StreamNetworkLogModel (
    val bitrate: Int?,
    val quality: String?,
    val slug: String,
    val username: String,
    val time: String,
    val device: String = "Android"
)
