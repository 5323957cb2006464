/*
 * Supplies the nextId and limit paging fields that list requests extend.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * Default limit of 20 items per page.
 */
const val PAGE_LIMITED = 20

open class BasePagingRequestModel(
  @SerializedName("nextId") var nextId: Int = 0,
  @SerializedName("limit") var limit: Int = PAGE_LIMITED
)
