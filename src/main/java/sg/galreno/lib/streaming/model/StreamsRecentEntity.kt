package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * A live stream in the home page and PK lists. isHomeTabs is set by the app for the streams it
 * shows in the home tabs, not sent by the API.
 */
data class StreamsRecentEntity(
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("coverImage") var coverImage: String? = null,
    @SerializedName("publisher") var publisher: StreamPublisherModel? = null,
    @SerializedName("streamId") var streamId: Int = 0,
    @SerializedName("streamUrl") var streamUrl: String? = null,
    @SerializedName("isRecorded") var isRecorded: Boolean = false,
    @SerializedName("viewCount") var viewCount: Int = 0,
    @SerializedName("tagName") var tagName: String? = null,
    @SerializedName("duration") var duration: Long = 0,
    @SerializedName("streamType") var streamType: Int = 0,
    @SerializedName("purchased") var purchased: Boolean = false,
    @SerializedName("beginStream") var beginStream: Long = 0,
    @SerializedName("screenType") var screenType: Int = 0,
    @SerializedName("streamThumbnailFrame") var streamThumbnailFrame: String? = null,
    @Transient var isHomeTabs: Boolean = false,
)
