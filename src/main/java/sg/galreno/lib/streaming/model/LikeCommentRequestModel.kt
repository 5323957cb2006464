/*
 * Holds a comment id and whether to like it.
 */
package sg.galreno.lib.streaming.model

data class LikeCommentRequestModel(
    val commentId: Int,
    val isLike: Boolean
)
