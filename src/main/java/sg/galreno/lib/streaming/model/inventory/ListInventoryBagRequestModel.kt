package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName as JsonField
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

/**
 * The second base argument is always 10; only page changes per request.
 */
class ListInventoryBagRequestModel(
    @JsonField("userId") val userId: Int = 0,
    @JsonField("tabType") val tabType: Int = 0,
    page: Int
) : BasePagingRequestModel(page,10)
