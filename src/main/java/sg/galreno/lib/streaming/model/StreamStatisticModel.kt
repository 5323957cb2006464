package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is mutable with a default, so an instance can be built empty and filled in place.
 */
data class StreamStatisticModel(
    @b_2("viewCount") var viewCount: Int = 0,
    @b_2("giftCount") var giftCount: Int = 0,
    @b_2("likeCount") var likeCount: Int = 0,
    @b_2("followerCount") var followerCount: Int = 0,
    @b_2("totalGold") var totalGold: Int = 0,
    @b_2("status") var status: Int = 0,
    @b_2("statusMessage") var statusMessage: String? = "",
    @b_2("duration") var duration: Long = 0,
    @b_2("popularityIndex") var popularityIndex: Int = 0,
    @b_2("afkStatus") var afkStatus: Int = 0,
    @b_2("promoCode") var promoCode: String? = null,
    @b_2("cartUrl") var cartUrl: String? = null,
    @b_2("isShowLike") var shouldShowLikeCount: Boolean = true,
    @b_2("isShowView") var shouldShowViewCount: Boolean = true,
    @b_2("isNetworkLow") var isNetworkLow: Boolean = false,
    @b_2("bitrate") var bitrate: Double = 0.0
) {

    /**
     * These codes reuse the 0..2 numbers of StreamStatus values; keep both in step.
     */
    companion object {
        const val STREAM_STATE_CREATED_HOLDER = 0
        const val STREAM_STATE_CREATED_STREAMING = 1
        const val STREAM_STATE_CREATED_ENDED = 2
    }
}
