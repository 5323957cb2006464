/*
 * Paging request for one broadcast list's chat history; page size defaults to 20.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

class BroadcastChatHistoryRequest(
    @field:SerializedName(
        "broadcastListId"
    ) val broadcastListId: Int, page: Int, pageSize: Int = 20
) : BasePagingRequestModel(page, pageSize)
