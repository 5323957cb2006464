/*
 * Pairs a broadcast list id with the paging fields inherited from its base.
 */
package sg.galreno.lib.streaming.model

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

data class BroadcastIdRequest(
    val broadcastListId: Int
) : BasePagingRequestModel()
