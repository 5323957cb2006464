/*
 * Mutable, Gson-mapped snapshot of a stream's counters, status, flags and bitrate. Every
 * constructor parameter has a default, so Kotlin also provides a no-argument constructor.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys isShowLike and isShowView fill shouldShowLikeCount and shouldShowViewCount. Both
 * default to true when the object is built in code.
 */
data class StreamStatisticModel(
    @SerializedName("viewCount") var viewCount: Int = 0,
    @SerializedName("giftCount") var giftCount: Int = 0,
    @SerializedName("likeCount") var likeCount: Int = 0,
    @SerializedName("followerCount") var followerCount: Int = 0,
    @SerializedName("totalGold") var totalGold: Int = 0,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("statusMessage") var statusMessage: String? = "",
    @SerializedName("duration") var duration: Long = 0,
    @SerializedName("popularityIndex") var popularityIndex: Int = 0,
    @SerializedName("afkStatus") var afkStatus: Int = 0,
    @SerializedName("promoCode") var promoCode: String? = null,
    @SerializedName("cartUrl") var cartUrl: String? = null,
    @SerializedName("isShowLike") var shouldShowLikeCount: Boolean = true,
    @SerializedName("isShowView") var shouldShowViewCount: Boolean = true,
    @SerializedName("isNetworkLow") var isNetworkLow: Boolean = false,
    @SerializedName("bitrate") var bitrate: Double = 0.0
) {

    /**
     * These constants use the same numbers 0, 1 and 2 as the StreamStatus values.
     */
    companion object {
        const val STREAM_STATE_CREATED_HOLDER = 0
        const val STREAM_STATE_CREATED_STREAMING = 1
        const val STREAM_STATE_CREATED_ENDED = 2
    }
}
