/*
 * Holds a new comment's text and the post, stream or reply it attaches to.
 */
package sg.galreno.lib.streaming.model.request

import sg.galreno.lib.streaming.model.CommentType

/**
 * replyCommentId may be null but defaults to 0, and type defaults to the post-comment value.
 */
data class AddCommentRequestModel(val message: String,
                                  var postId: Int = 0,
                                  var replyCommentId: Int? = 0,
                                  var streamId: Int = 0,
                                  var type: Int = CommentType.COMMENT_TYPE_POST.value)
