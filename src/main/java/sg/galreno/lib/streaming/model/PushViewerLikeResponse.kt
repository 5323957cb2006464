/*
 * Gson model that maps the JSON likeCount field to an Int.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class PushViewerLikeResponse(
    @SerializedName("likeCount")
    val likeCount: Int,
)
