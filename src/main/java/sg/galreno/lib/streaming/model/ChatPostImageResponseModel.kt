/*
 * Gson maps an image upload reply here: the image and thumbnail URLs, each left null when the JSON
 * lacks it.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class ChatPostImageResponseModel(
    @field:SerializedName("imageUrl")
    var mImageUrl: String? = null,
    @field:SerializedName("thumbnailUrl")
    var mThumbnailUrl: String? = null
)
