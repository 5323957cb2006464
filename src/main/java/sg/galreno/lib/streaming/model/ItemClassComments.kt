/*
 * Represents one comment, with its replies nested in comments, as a row that Gson can map and that
 * can also pass through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Any field that is added, removed or
 * reordered must be changed in both places together. Replies are written recursively as full
 * records, each carrying its own reply count and nested list.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

data class ItemClassComments(
    var commentId: Int = 0,
    var postId: Int = 0,
    var message: String = "",
    var displayName: String? = "",
    var userId: Int = 0,
    var userImage: String? = "",
    var gender: Gender = Gender.Secret,
    var timestamp: String? = null,
    var userName: String? = null,
    @SerializedName("created")
    var createdDate: String? = null,
    var formattedCreatedDate: String? = null,
    var styledMessageContent : CharSequence? = null,
    var isSentSuccess: Boolean = true,
    var comments: MutableList<ItemClassComments> = mutableListOf(),
    var repliesCount: Int = 0,
    @SerializedName("isLike")
    var isLiked: Boolean = false,
    var likeCount: Int = 0,
    @SerializedName("replyCommentId")
    var parentCommentId: Int? = null,
    var currentCommentPaging: Int = 0,
    var isLoading: Boolean = false
) : Parcelable, ListItem {
    override fun describeContents() = 0
    /**
     * Booleans are written as 1 or 0 ints and read back as nonzero checks. Each write here has a
     * matching read at the same position in createFromParcel, and any mismatch shifts every later
     * read.
     */
    override fun writeToParcel(out: Parcel, flags: Int): Unit = out.run {
        writeInt(commentId)
        writeInt(postId)
        writeString(message)
        writeString(displayName)
        writeInt(userId)
        writeString(userImage)
        // Gender is stored by its enum name and restored with valueOf, which throws if the name
        // does not match a Gender constant.
        writeString(gender.name)
        writeString(timestamp)
        writeString(userName)
        writeString(createdDate)
        writeString(formattedCreatedDate)
        // Written with TextUtils so that styled spans survive, and read back with
        // TextUtils.CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(styledMessageContent, this, flags)
        writeInt(if (isSentSuccess) 1 else 0)
        // The reply count is written first so the reader knows how many nested records follow. For
        // two replies this writes 2, then two full records, each with its own count.
        writeInt(this@ItemClassComments.comments.size)
        comments.forEach() {
            it.writeToParcel(out, flags)
        }
        writeInt(repliesCount)
        writeInt(if (isLiked) 1 else 0)
        writeInt(likeCount)
        // A presence flag, followed by the value only when it is set
        val parentId = parentCommentId
        if (parentId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(parentId)
        }
        writeInt(currentCommentPaging)
        writeInt(if (isLoading) 1 else 0)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemClassComments> = object : Parcelable.Creator<ItemClassComments> {
            override fun createFromParcel(source: Parcel) : ItemClassComments = source.run {
                ItemClassComments(
                    commentId = readInt(),
                    postId = readInt(),
                    message = readString()!!,
                    displayName = readString(),
                    userId = readInt(),
                    userImage = readString(),
                    gender = Gender.valueOf(readString()!!),
                    timestamp = readString(),
                    userName = readString(),
                    createdDate = readString(),
                    formattedCreatedDate = readString(),
                    styledMessageContent = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    isSentSuccess = readInt() != 0,
                    comments = readInt().let { count ->
                        ArrayList<ItemClassComments>(count).apply {
                            repeat(count) {
                                // Calls CREATOR recursively, so each reply is decoded with this
                                // same layout, including its own nested replies.
                                add(CREATOR.createFromParcel(source))
                            }
                        }
                    },
                    repliesCount = readInt(),
                    isLiked = readInt() != 0,
                    likeCount = readInt(),
                    parentCommentId = if (readInt() == 0) null else readInt(),
                    currentCommentPaging = readInt(),
                    isLoading = readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ItemClassComments?> = arrayOfNulls(size)
        }
    }

}
