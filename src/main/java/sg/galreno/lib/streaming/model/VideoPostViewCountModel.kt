/*
 * Holds a view count that Gson reads from viewCount and that starts at 0.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class VideoPostViewCountModel {
    @SerializedName("viewCount")
    var viewCount: Int = 0
}
