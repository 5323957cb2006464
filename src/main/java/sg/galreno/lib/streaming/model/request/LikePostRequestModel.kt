package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * The property isLiked is keyed "like"; it defaults to false.
 */
data class LikePostRequestModel(
    @field:b_2("postId") val postId: Int,
    @field:b_2("like") val isLiked: Boolean = false
)
