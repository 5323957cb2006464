/*
 * A paged request adding a filter type and search key to the base paging fields, with
 * broadcastListId defaulting to 0.
 */
package sg.galreno.lib.streaming.model

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

data class GetAvailableBroadcastMemberRequest(val filterType: Int, val searchKey: String,
                                              val broadcastListId: Int = 0): BasePagingRequestModel()
