/*
 * Post creation request whose video duration and upload names are var, so they can change after
 * construction.
 */
package sg.galreno.lib.streaming.model

data class PostPresignedCreationRequest(
    val mediaType: Int,
    val title: String,
    val isKnok: Boolean,
    val audienceType: Int,
    val broadcastType: Int,
    val nordeNixFee: Int,
    var mediaVideoDuration: Long = 0,
    var uploadImageName: String,
    var uploadVideoName: String,
    var uploadImageCensorName: String
)
