package callback

import sg.galreno.lib.streaming.model.inventory.InventoryData

/**
 * Told which inventory item (badge, frame, ...) the user picked in the inventory lists.
 */
interface BadgeSelectionListener {
    fun onItemSelected(itemData: InventoryData)
}
