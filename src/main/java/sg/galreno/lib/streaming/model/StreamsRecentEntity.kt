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
    @Transient var isHomeTabs: Boolean = false,
)
