/*
 * Paged follow request. userId goes out as profileId, and page and pageSize (default 20) are
 * handed to the base class.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class FollowRequestModel (
    @SerializedName("profileId") var userId: Int,
    page: Int,
    pageSize: Int = 20
) : BasePagingRequestModel(page, pageSize)
