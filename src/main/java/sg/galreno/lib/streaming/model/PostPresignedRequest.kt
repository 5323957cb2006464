/*
 * Holds an integer media type plus image, video and optional censor names.
 */
package sg.galreno.lib.streaming.model

data class PostPresignedRequest(
    val mediaType: Int,
    val imageName: String,
    val videoName: String,
    val imageCensorName: String? = null
)
