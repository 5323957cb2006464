/*
 * Reads likeCount from a response, defaulting to 0 when absent.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class LikePostResponseModel(@SerializedName("likeCount") val likeCount: Int = 0)
