/*
 * Gson fills the image and video URLs from their JSON keys; either may stay null.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class ChatPostVideoResponseModel(
        @SerializedName("imageUrl") var mImageUrl: String? = null,
        @SerializedName("videoUrl") var mVideoUrl: String? = null
)
