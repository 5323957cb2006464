/*
 * Paging request: BasePagingRequestModel's fields plus the post id of the post.
 */
package sg.galreno.lib.streaming.model

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

data class PostPaidUserRequestModel(
    val postId: Int,
) : BasePagingRequestModel()
