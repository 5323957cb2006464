package app.inventory.listener

import sg.galreno.lib.streaming.model.inventory.InventoryData

/** The screen hosting an inventory list, told of each pick with the list's type and the badges picked so far. */
interface InventoryCallback {
    fun onInventorySelected(itemData: InventoryData, inventoryType: Int, selectedBadges: List<InventoryData>)
}
