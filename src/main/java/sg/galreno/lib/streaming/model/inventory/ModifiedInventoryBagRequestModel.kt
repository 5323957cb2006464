package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The property itemId is written under the key "itemIds"; each instance gets its own empty list.
 */
data class ModifiedInventoryBagRequestModel(
    @field:JsonName("userId")
    val userId: Int = 0,
    @field:JsonName("tabType")
    val tabType: Int = 0,
    @field:JsonName("itemIds")
    val itemId: MutableList<Int> = mutableListOf()
)
