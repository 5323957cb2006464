package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both URLs default to null, so callers must check each before use.
 */
data class ChatPostVideoResponseModel(
        @b_2("imageUrl") var mImageUrl: String? = null,
        @b_2("videoUrl") var mVideoUrl: String? = null
)
