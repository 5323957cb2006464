/*
 * Paging request that adds a post id to the inherited paging fields.
 */
package sg.galreno.lib.streaming.model

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

data class PostLikedUserRequest(
    val postId: Int,
) : BasePagingRequestModel()
