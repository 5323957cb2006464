/*
 * Holds a stream's slug with its view, chat and share counts, under field-targeted JSON keys.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class StreamPopularIndexRequestModel(
    @field:SerializedName("slug")
    var slug: String,
    @field:SerializedName("viewCount")
    var viewCount: Int,
    @field:SerializedName("chatCount")
    var chatCount: Int,
    @field:SerializedName("shareCount")
    var shareCount: Int,
)
