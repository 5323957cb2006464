/*
 * Pairs a postId with whatever BasePagingRequestModel itself supplies.
 */
package sg.galreno.lib.streaming.model

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

data class SharedUserRequestModel(
    val postId: Int
) : BasePagingRequestModel()
