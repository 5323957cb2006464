/*
 * Callback through which ConfirmInventoryDialog hands its inventory id list back.
 */
package app.inventory.popup

interface InventorySelectionListener {
    fun onInventoryIdsSelected(ids: ArrayList<Int>)
}
