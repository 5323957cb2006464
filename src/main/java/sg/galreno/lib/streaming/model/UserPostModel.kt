/*
 * Holds one feed entry that is either a stream or a post, chosen by type; Gson maps the JSON type
 * values "1" and "2" to the enum. The predicates check type, and id and authorUserId read from
 * whichever nested object type selects.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UserPostModel(
    @SerializedName("type")
    var type: FeedType = FeedType.STREAM,
    @SerializedName(value = "stream")
    var stream: StreamModel? = null,
    @SerializedName(value ="post")
    var post: ItemModelClassNewsFeed? = null
) : ListItem, Serializable {

    enum class FeedType(val value: Int) {
        @SerializedName("1")
        STREAM(1),
        @SerializedName("2")
        POST(2)
    }

    fun isStreamItem(): Boolean {
        return type == FeedType.STREAM
    }

    fun isFeedLive(): Boolean {
        // A null stream counts as not live.
        return type == FeedType.STREAM && stream?.isBeingLive() == true
    }

    fun isKnokKnokVideo(): Boolean {
        return type == FeedType.POST && post?.isKnok == true
    }

    val id: Int
        get() {
            // The non-null assertion throws if the selected object is missing, for example type
            // POST with post null.
            return if (isStreamItem()) stream!!.streamId else post!!.postId
        }

    val authorUserId: Int
        get() {
            return if (isStreamItem()) stream!!.publisher.userId else post!!.userId
        }

    fun isFeedPost(): Boolean {
        return type == FeedType.POST
    }
    fun isFeedStream(): Boolean {
        return type == FeedType.STREAM
    }
}
