/*
 * Pairs a postId with a flag that Gson writes under the key like, defaulting to false.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class LikePostRequestModel(
    @field:SerializedName("postId") val postId: Int,
    @field:SerializedName("like") val isLiked: Boolean = false
)
