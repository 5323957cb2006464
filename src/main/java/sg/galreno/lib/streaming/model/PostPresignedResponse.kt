/*
 * Pairs image, video and censor-image names with URLs; only the censor URL is nullable.
 */
package sg.galreno.lib.streaming.model

data class PostPresignedResponse(
    val uploadImageUrl: String,
    val uploadImageName: String,
    val uploadVideoUrl: String,
    val uploadVideoName: String,
    val uploadImageCensorName: String,
    val uploadImageCensorUrl: String? = null
)
