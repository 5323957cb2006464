/*
 * Adds tagId and clubId filters, both defaulting to 0, to the paging base, passing page on as
 * nextId.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class ListOpponentPkRequest(
    @SerializedName("tagId") val tagId: Int = 0,
    @SerializedName("clubId") val clubId: Int = 0,
    page: Int
) : BasePagingRequestModel(nextId = page)
