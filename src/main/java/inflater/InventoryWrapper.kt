/*
 * Holds one InventoryData value in a read-only property and adds no behaviour.
 */
package inflater

import sg.galreno.lib.streaming.model.inventory.InventoryData

class InventoryWrapper(val inventoryData: InventoryData)
