package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * likeCount defaults to 0 when no value is supplied at construction.
 */
data class LikePostResponseModel(@JsonName("likeCount") val likeCount: Int = 0)
