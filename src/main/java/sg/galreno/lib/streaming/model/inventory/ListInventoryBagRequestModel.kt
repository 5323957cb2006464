/*
 * Paging request carrying userId and tabType. It hands the page and a fixed 10 to
 * BasePagingRequestModel.
 */
package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

class ListInventoryBagRequestModel(
    @SerializedName("userId") val userId: Int = 0,
    @SerializedName("tabType") val tabType: Int = 0,
    page: Int
) : BasePagingRequestModel(page,10)
