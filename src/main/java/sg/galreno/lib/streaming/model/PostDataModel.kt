package sg.galreno.lib.streaming.model

import java.io.Serializable

/**
 * The post as the create and edit calls return it: the post's own fields, without its author.
 */
data class PostDataModel(
    var id: Int = 0,
    var title: String? = null,
    var address: String? = null,
    var mediaType: MediaType = MediaType.TYPE_QUOTES,
    var mediaImage: String? = null,
    var mediaImageThumbnail: String? = null,
    var mediaVideo: String? = null,
    var mediaImageHeight: Int = 0,
    var mediaImageWidth: Int = 0,
    var webPostUrl: String? = null,
    var isKnok: Boolean = false,
    var audienceType: Int = 0
) : Serializable
