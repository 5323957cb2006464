package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both URLs default to null, so callers must handle either being null.
 */
data class ChatPostImageResponseModel(
    @field:b_2("imageUrl")
    var mImageUrl: String? = null,
    @field:b_2("thumbnailUrl")
    var mThumbnailUrl: String? = null
)
