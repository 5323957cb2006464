/*
 * Gson-mapped paging envelope: a page of results with the next cursor id, an end flag, a total
 * record count and an update timestamp, plus a refresh flag.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class BaseDataPagingResponseModel<T>(
    @field:SerializedName(
        "nextId"
    ) var nextId: Int = 0,
    @field:SerializedName("isEnd") var isEnd: Boolean = false,
    @field:SerializedName(
        "totalRecords"
    ) var totalRecords: Int = 0,
    @field:SerializedName("result") var result: List<T>? = null,
    var isRefreshed: Boolean = false,
    @field:SerializedName("updated") var updated: Long = 0L
)
