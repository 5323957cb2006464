package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Each count is sent under its own key, keyed to the stream by slug.
 */
data class StreamPopularIndexRequestModel(
    @field:FieldName("slug")
    var slug: String,
    @field:FieldName("viewCount")
    var viewCount: Int,
    @field:FieldName("chatCount")
    var chatCount: Int,
    @field:FieldName("shareCount")
    var shareCount: Int,
)
