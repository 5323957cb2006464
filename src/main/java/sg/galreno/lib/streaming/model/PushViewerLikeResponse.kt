package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds only the like count and nothing about which viewer sent it.
 */
data class PushViewerLikeResponse(
    @b_2("likeCount")
    val likeCount: Int,
)
