package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * Chat history request
 */
class ChatHistoryRequest(
    @SerializedName("messageGroupId") val messageGroupId: Int,
    nextId: Int,
    limit: Int = PAGE_LIMITED
) : BasePagingRequestModel(nextId, limit)
