package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName as JsonName

/**
 * nextId and isEnd default to 0 and false when the constructor is called without them.
 */
data class ListInventoryBagResponseModel(
    @field:JsonName("result")
    val result: List<InventoryData>,
    @field:JsonName("nextId")
    val nextId: Int = 0,
    @field:JsonName("isEnd")
    val isEnd: Boolean = false
)
