package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Totals of a stream that has just ended; duration is in seconds.
 */
data class EndStreamDataModel(
    @SerializedName("viewCount") var viewCount: Int = 0,
    @SerializedName("duration") var duration: Long = 0,
    @SerializedName("likeCount") var likeCount: Int = 0,
    @SerializedName("totalGold") var totalGold: Long = 0,
)
