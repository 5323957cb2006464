/*
 * Paging request for one comment; data-class equality compares only commentId, not members
 * inherited from BasePagingRequestModel.
 */
package sg.galreno.lib.streaming.model

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

data class CommentLikedUserRequest(
        val commentId: Int
) : BasePagingRequestModel()
