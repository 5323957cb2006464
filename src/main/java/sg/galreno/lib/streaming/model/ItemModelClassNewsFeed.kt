/*
 * Holds one feed post and moves it between Android components as a Parcel. writeToParcel writes
 * every field in a fixed order, and CREATOR.createFromParcel reads them back in that same order
 * before rebuilding the object through the constructor. The optional comment list and shared post
 * are each written behind an int flag, so the reader knows whether data follows. The shared post
 * is written and read by the same two methods, one level deeper each time. The computed properties
 * derive the name to show and the media kind from the stored fields.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.diff.ListItem
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import app.login2.TextSanitizer

/**
 * Parcelable form of one feed post; a shared post nests another instance in postShareDetail. With
 * Gson, ppvCount is read from "ppvCount", "nordeNixCount" or "purchaseCount". isPurchased
 * defaults to true when the key is absent.
 */
data class ItemModelClassNewsFeed(
    var position: Int = 0,
    var id_in_sqlte: Int = 0,
    var userName: String? = "",
    var userId: Int = 0,

    var postId: Int = 0,
    var title: String? = "",
    var mediaType: MediaType = MediaType.TYPE_QUOTES,
    var mediaImage: String? = "",
    @SerializedName("mediaVideo") var nfsMediaVideo: String? = "",

    @SerializedName("userImage") var avatarUrl: String? = "",
    var isLike: Boolean = false,
    var isReport: Boolean = false,
    var isFollow: Boolean = false,
    var displayName: String? = "",
    var likeCount: Int = 0,
    var commentCount: Int = 0,
    var commentList: List<ItemClassComments>? = null,

    var thumbnailImage: String? = null,
    var webPostUrl: String? = null,
    var created: String? = null,
    var type: Byte = 0,

    var viewCount: Int = 0,
    var isKnok: Boolean = false,
    @SerializedName(value = "ppvCount", alternate = ["nordeNixCount", "purchaseCount"]) var ppvCount: Int = 0,
    var nordeNixFee: Int = 0,
    var isPurchased: Boolean = true,
    var audienceType: Int = GetListPostByUserRequestModel.AudienceType.PUBLIC.value,

    var mediaVideoDuration: Long = 0,
    var mediaImageHeight: Int = 0,
    var mediaImageWidth: Int = 0,
    var shareCount: Int = 0,
    var postShareDetail: ItemModelClassNewsFeed? = null,

    // Location fields
    var address: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable, ListItem {

    /**
     * Gives userName when TextSanitizer.isNullOrEmpty(displayName) is true, and displayName
     * otherwise. The result can still be null if userName is null.
     */
    val nameShowInClient: String?
        get() = if (TextSanitizer.isNullOrEmpty(displayName)) userName else displayName

    /**
     * Each of these three compares mediaType with a different constant, so at most one can be
     * true. If mediaType holds any other constant, all three are false.
     */
    val isImage: Boolean
        get() = mediaType == MediaType.TYPE_IMAGE

    val isQuote: Boolean
        get() = mediaType == MediaType.TYPE_QUOTES

    val isVideo: Boolean
        get() = mediaType == MediaType.TYPE_VIDEO

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel step for step. A new
     * field has to be added at the same position in both methods, or every read after it shifts
     * and gets the wrong data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(position)
        out.writeInt(id_in_sqlte)
        out.writeString(userName)
        out.writeInt(userId)

        out.writeInt(postId)
        out.writeString(title)
        // The enum is written by its constant name. The reader calls valueOf, so the name must
        // still match a constant when it is read, or valueOf throws IllegalArgumentException.
        out.writeString(mediaType.name)
        out.writeString(mediaImage)
        out.writeString(nfsMediaVideo)

        out.writeString(avatarUrl)
        // Booleans are written as 1 or 0. The reader treats any nonzero int as true.
        out.writeInt(if (isLike) 1 else 0)
        out.writeInt(if (isReport) 1 else 0)
        out.writeInt(if (isFollow) 1 else 0)
        out.writeString(displayName)
        out.writeInt(likeCount)
        out.writeInt(commentCount)

        // Writes flag 0 for a null list. Otherwise it writes flag 1, then the size, then each
        // comment. For example, two comments write 1, 2 and then two comment records. An empty
        // list writes 1, 0 and is read back as an empty list, not null.
        if (commentList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(commentList!!.size)
            for (commentModelClassNewsFeed in commentList!!) {
                // Each comment writes its own fields, and ItemClassComments.CREATOR reads them
                // back. The two sides must agree, or the fields after the list are misread.
                commentModelClassNewsFeed.writeToParcel(out, flags)
            }
        }

        out.writeString(thumbnailImage)
        out.writeString(webPostUrl)
        out.writeString(created)
        out.writeByte(type)

        out.writeInt(viewCount)
        out.writeInt(if (isKnok) 1 else 0)
        out.writeInt(ppvCount)
        out.writeInt(nordeNixFee)
        out.writeInt(if (isPurchased) 1 else 0)
        out.writeInt(audienceType)

        out.writeLong(mediaVideoDuration)
        out.writeInt(mediaImageHeight)
        out.writeInt(mediaImageWidth)
        out.writeInt(shareCount)

        // Uses the same flag scheme for the shared post. The nested post writes all its own
        // fields, including any post it shares, before this post's location fields.
        if (postShareDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            postShareDetail!!.writeToParcel(out, flags)
        }

        out.writeString(address)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ItemModelClassNewsFeed> = object : Parcelable.Creator<ItemModelClassNewsFeed> {

            override fun createFromParcel(`in`: Parcel): ItemModelClassNewsFeed {
                val position = `in`.readInt()
                val id_in_sql = `in`.readInt()
                val userName = `in`.readString()
                val userId = `in`.readInt()

                val postId = `in`.readInt()
                val title = `in`.readString()
                val mediaType = MediaType.valueOf(`in`.readString())
                val mediaImage = `in`.readString()
                val mediaVideo = `in`.readString()

                val userImage = `in`.readString()
                val isLike = `in`.readInt() != 0
                val isReport = `in`.readInt() != 0
                val isFollow = `in`.readInt() != 0
                val displayName = `in`.readString()
                val likeCount = `in`.readInt()
                val commentCount = `in`.readInt()

                // Stays null when the flag is 0, so a null list written out comes back as null.
                var commentList: ArrayList<ItemClassComments>? = null
                if (`in`.readInt() != 0) {
                    var i = 0
                    val size = `in`.readInt()
                    // Creates the list with capacity for exactly the announced number of comments.
                    commentList = ArrayList(size)
                    while (i < size) {
                        commentList.add(ItemClassComments.CREATOR.createFromParcel(`in`))
                        i++
                    }
                }

                val thumbnailImage = `in`.readString()
                val webPostUrl = `in`.readString()
                val created = `in`.readString()
                val type = `in`.readByte()

                val viewCount = `in`.readInt()
                val isKnok = `in`.readInt() != 0
                val ppvCount = `in`.readInt()
                val nordeNixFee = `in`.readInt()
                val isPurchased = `in`.readInt() != 0
                val audienceType = `in`.readInt()

                val mediaVideoDuration = `in`.readLong()
                val mediaImageHeight = `in`.readInt()
                val mediaImageWidth = `in`.readInt()
                val shareCount = `in`.readInt()

                var postShareDetail: ItemModelClassNewsFeed? = null
                if (`in`.readInt() != 0) {
                    // Reads the whole nested post here, at the same point where the writer placed
                    // it. This lets the reads of address, latitude and longitude start at the
                    // right offset.
                    postShareDetail = ItemModelClassNewsFeed.CREATOR.createFromParcel(`in`)
                }

                val address = `in`.readString()
                val latitude = `in`.readDouble()
                val longitude = `in`.readDouble()

                // The arguments are positional and follow the constructor's declaration order. For
                // example, mediaVideo fills nfsMediaVideo and userImage fills avatarUrl.
                // Reordering the constructor parameters without updating this call would put
                // values in the wrong fields.
                return ItemModelClassNewsFeed(
                    position,
                    id_in_sql,
                    userName,
                    userId,
                    postId,
                    title,
                    mediaType,
                    mediaImage,
                    mediaVideo,
                    userImage,
                    isLike,
                    isReport,
                    isFollow,
                    displayName,
                    likeCount,
                    commentCount,
                    commentList,
                    thumbnailImage,
                    webPostUrl,
                    created,
                    type,
                    viewCount,
                    isKnok,
                    ppvCount,
                    nordeNixFee,
                    isPurchased,
                    audienceType,
                    mediaVideoDuration,
                    mediaImageHeight,
                    mediaImageWidth,
                    shareCount,
                    postShareDetail,
                    address,
                    latitude,
                    longitude
                )
            }

            // Returns an array of the given size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<ItemModelClassNewsFeed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
