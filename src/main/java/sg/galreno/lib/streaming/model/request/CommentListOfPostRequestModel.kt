/*
 * Adds post id, type and a nullable reply comment id to BasePagingRequestModel.
 */
package sg.galreno.lib.streaming.model.request

data class CommentListOfPostRequestModel(
    private var postId: Int = 0,
    private var type: Int = 0,
    private var replyCommentId: Int? = null,
) : BasePagingRequestModel()
