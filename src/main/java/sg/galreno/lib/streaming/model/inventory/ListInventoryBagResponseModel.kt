/*
 * A Gson-mapped page of inventory bag results, carrying the id to request next and a flag marking
 * the last page.
 */
package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName

data class ListInventoryBagResponseModel(
    @field:SerializedName("result")
    val result: List<InventoryData>,
    @field:SerializedName("nextId")
    val nextId: Int = 0,
    @field:SerializedName("isEnd")
    val isEnd: Boolean = false
)
