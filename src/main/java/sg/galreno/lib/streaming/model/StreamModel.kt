/*
 * A stream as Gson maps it from the API, with defaults on every field. publisher starts as an
 * empty StreamPublisherModel rather than null, and serviceInfo nests a StreamServiceInfo. The
 * class adds two reads on top of the raw fields: streamId as an alias for id, and isBeingLive,
 * which checks the raw status code against the streaming value of StreamStatus.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * A live stream as the API sends it; slug is its key in every stream call.
 */
data class StreamModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("user") var user: UserModel? = null,
    @SerializedName("publisher") var publisher: StreamPublisherModel = StreamPublisherModel(),
    @SerializedName("coverImage") var coverImage: String? = null,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("mode") var mode: Int = 0,
    @SerializedName("streamingMode") var streamingMode: Int = 0,
    @SerializedName("isIvs") var isIvs: Boolean = false,
    @SerializedName("ivsChannelArn") var ivsChannelArn: String? = null,
    @SerializedName("rtmpUrl") var rtmpUrl: String? = null,
    @SerializedName("cartUrl") var cartUrl: String? = null,
    @SerializedName("promoCode") var promoCode: String? = null,
    @SerializedName("isReported") var isReported: Boolean = false,
    @SerializedName("viewCount") var viewCount: Int = 0,
    @SerializedName("likeCount") var likeCount: Int = 0,
    @SerializedName("totalCommentCount") var totalCommentCount: Int = 0,
    @SerializedName("commentList") var commentList: List<ItemClassComments>? = null,
    @SerializedName("webStreamUrl") var webStreamUrl: String? = null,
    @SerializedName("clubId") var clubId: Int? = null,
    @SerializedName("created") var created: String? = null,
    @SerializedName("updated") var updated: String? = null,
    // The stream service carrying the stream, and the stand-by stream with its service.
    @SerializedName("serviceInfo") var serviceInfo: StreamServiceInfo? = null,
    @SerializedName("alternateStreamId") var alternateStreamId: String? = null,
    @SerializedName("correctServiceType") var correctServiceType: StreamServiceType? = null,
    @SerializedName("isRecorded") var isRecorded: Boolean = false,
    /** Length of a recorded stream in seconds. */
    @SerializedName("duration") var duration: Long = 0,
    @SerializedName("isLike") var isLike: Boolean = false,
) {
    // A getter with no backing field, so Gson neither reads nor writes it. It always returns the
    // current id, even after id is reassigned.
    val streamId: Int
        get() = id

    // status is a raw Int, so this is true only when it equals
    // StreamStatus.STREAM_STATUS_STREAMING's value; every other code returns false.
    fun isBeingLive(): Boolean = status == StreamStatus.STREAM_STATUS_STREAMING.value
}

/** The streaming service of a stream ([type] is its [StreamServiceType]). */
data class StreamServiceInfo(
    @SerializedName("type") var type: StreamServiceType? = null,
)
