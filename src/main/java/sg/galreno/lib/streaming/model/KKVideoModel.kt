/*
 * Holds one video post: Gson fills it from JSON through the serialized names, or the two companion
 * factories build it from an ItemModelClassNewsFeed. It can also be sent through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * equals and hashCode compare all fifteen properties, so changed counters or flags make two copies
 * of a post unequal.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

data class KKVideoModel(
    @SerializedName("postId") var postId: Int = 0,
    @SerializedName("title") var title: String? = "",
    @SerializedName("titlePlainText") var titlePlainText: String? = "",
    @SerializedName("mediaType") var mediaType: Int = 0,
    @SerializedName("thumbnailImage") var mediaImageThumbnail: String? = "",
    @SerializedName("mediaVideo") var mediaVideo: String? = "",
    @SerializedName("isLike") var isLike: Boolean = false,
    @SerializedName("isReport") var isReport: Boolean = false,
    @SerializedName("isFollow") var isFollowing: Boolean = false,
    @SerializedName("likeCount") var likeCount: Int = 0,
    @SerializedName("isKnok") var isKnok: Boolean = false,
    @SerializedName("userName") var userName: String? = "",
    @SerializedName("userImage") var userImage: String? = "",
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("webPostUrl") var webPostUrl: String? = ""
) : ListItem, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side only shifts every later read. title and titlePlainText keep a null string, while
     * the other strings fall back to "".
     */
    constructor(parcel: Parcel) : this() {
        postId = parcel.readInt()
        title = parcel.readString()
        titlePlainText = parcel.readString()
        mediaType = parcel.readInt()
        mediaImageThumbnail = parcel.readString() ?: ""
        mediaVideo = parcel.readString() ?: ""
        // Only byte 1 means true here; any other byte, such as 2, reads as false.
        isLike = parcel.readByte() == 1.toByte()
        isReport = parcel.readByte() == 1.toByte()
        isFollowing = parcel.readByte() == 1.toByte()
        likeCount = parcel.readInt()
        isKnok = parcel.readByte() == 1.toByte()
        userName = parcel.readString() ?: ""
        userImage = parcel.readString() ?: ""
        userId = parcel.readInt()
        webPostUrl = parcel.readString() ?: ""
    }

    override fun toString(): String {
        // Prints only id, userName and video URL, leaving out titles, counters and flags.
        return "KKVideoModel(id=$postId, userName=$userName, url='$mediaVideo')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(postId)
        parcel.writeString(title)
        parcel.writeString(titlePlainText)
        parcel.writeInt(mediaType)
        parcel.writeString(mediaImageThumbnail)
        parcel.writeString(mediaVideo)
        // Booleans go out as one byte each, 1 or 0, matching the == 1 checks on read.
        parcel.writeByte(if (isLike) 1 else 0)
        parcel.writeByte(if (isReport) 1 else 0)
        parcel.writeByte(if (isFollowing) 1 else 0)
        parcel.writeInt(likeCount)
        parcel.writeByte(if (isKnok) 1 else 0)
        parcel.writeString(userName)
        parcel.writeString(userImage)
        parcel.writeInt(userId)
        parcel.writeString(webPostUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is itself named CREATOR, so Kotlin exposes it as the static CREATOR
     * field that Parcelable lookup expects, and it also hosts the factories.
     */
    companion object CREATOR : Parcelable.Creator<KKVideoModel> {

        /**
         * Copies the shared post fields and converts mediaType to its int value. titlePlainText
         * and mediaImageThumbnail are not copied and keep their "" defaults.
         */
        fun fromPostDetail(postDetailModel: ItemModelClassNewsFeed): KKVideoModel {
            return KKVideoModel(
                postId = postDetailModel.postId,
                title = postDetailModel.title,
                mediaType = postDetailModel.mediaType.value,
                mediaVideo = postDetailModel.nfsMediaVideo,
                isLike = postDetailModel.isLike,
                isReport = postDetailModel.isReport,
                isFollowing = postDetailModel.isFollow,
                isKnok = postDetailModel.isKnok,
                likeCount = postDetailModel.likeCount,
                userName = postDetailModel.userName,
                userImage = postDetailModel.avatarUrl,
                userId = postDetailModel.userId,
                webPostUrl = postDetailModel.webPostUrl
            )
        }

        /**
         * Maps exactly the same fields as fromPostDetail, so both factories give equal models for
         * the same source object.
         */
        fun fromPostNewsFeed(feed: ItemModelClassNewsFeed): KKVideoModel {
            return KKVideoModel(
                postId = feed.postId,
                title = feed.title,
                mediaType = feed.mediaType.value,
                mediaVideo = feed.nfsMediaVideo,
                isLike = feed.isLike,
                isReport = feed.isReport,
                isFollowing = feed.isFollow,
                isKnok = feed.isKnok,
                likeCount = feed.likeCount,
                userName = feed.userName,
                userImage = feed.avatarUrl,
                userId = feed.userId,
                webPostUrl = feed.webPostUrl
            )
        }

        override fun createFromParcel(parcel: Parcel): KKVideoModel {
            return KKVideoModel(parcel)
        }

        override fun newArray(size: Int): Array<KKVideoModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Checks the same fifteen properties as hashCode, which keeps equal objects' hash codes equal;
     * a field added to one method must be added to the other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KKVideoModel) return false

        if (postId != other.postId) return false
        if (title != other.title) return false
        if (titlePlainText != other.titlePlainText) return false
        if (mediaType != other.mediaType) return false
        if (mediaImageThumbnail != other.mediaImageThumbnail) return false
        if (mediaVideo != other.mediaVideo) return false
        if (isLike != other.isLike) return false
        if (isReport != other.isReport) return false
        if (isFollowing != other.isFollowing) return false
        if (likeCount != other.likeCount) return false
        if (isKnok != other.isKnok) return false
        if (userName != other.userName) return false
        if (userImage != other.userImage) return false
        if (userId != other.userId) return false
        if (webPostUrl != other.webPostUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = postId
        // Kotlin's nullable hashCode gives 0 for a null string, so null fields still hash. For
        // example, postId 5 starts result at 5, and the next step gives 155 plus title's hash.
        result = 31 * result + title.hashCode()
        result = 31 * result + titlePlainText.hashCode()
        result = 31 * result + mediaType
        result = 31 * result + mediaImageThumbnail.hashCode()
        result = 31 * result + mediaVideo.hashCode()
        result = 31 * result + (if (isLike) 1 else 0)
        result = 31 * result + (if (isReport) 1 else 0)
        result = 31 * result + (if (isFollowing) 1 else 0)
        result = 31 * result + likeCount
        result = 31 * result + (if (isKnok) 1 else 0)
        result = 31 * result + userName.hashCode()
        result = 31 * result + userImage.hashCode()
        result = 31 * result + userId
        result = 31 * result + webPostUrl.hashCode()
        return result
    }

}
