/*
 * A Gson-mapped request naming a user, a tab type and item ids. The itemId list is written under
 * the JSON key itemIds.
 */
package sg.galreno.lib.streaming.model.inventory

import com.google.gson.annotations.SerializedName

data class ModifiedInventoryBagRequestModel(
    @field:SerializedName("userId")
    val userId: Int = 0,
    @field:SerializedName("tabType")
    val tabType: Int = 0,
    @field:SerializedName("itemIds")
    val itemId: MutableList<Int> = mutableListOf()
)
