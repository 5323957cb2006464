/*
 * Holds the comment id and comment count returned after adding a comment; both default to 0.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class AddCommentResponseModel(
    @SerializedName("commentId") val commentId: Int = 0,
    @SerializedName("commentCount") val commentCount: Int = 0
)
