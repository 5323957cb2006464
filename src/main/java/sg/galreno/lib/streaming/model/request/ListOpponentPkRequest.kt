package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * tagId and clubId default to 0; page goes to the base paging model.
 */
class ListOpponentPkRequest(
    @b_2("tagId") val tagId: Int = 0,
    @b_2("clubId") val clubId: Int = 0,
    page: Int
) : BasePagingRequestModel(nextId = page)
