/*
 * Binds an AnimationChildBinding row: bind shows the item's selection as a checked or unchecked
 * status background, unbind takes the saved attach listener off the countdown view, and taps go to
 * the callback.
 */
package inventory

import app.ui.binding.AnimationChildBinding
import callback.BadgeSelectionListener
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.inventory.InventoryData

class PlainGridHolder(
    val binding: AnimationChildBinding,
    val callback: BadgeSelectionListener
) : BaseInventoryHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    override fun unbind() {
        attachListener?.let {
            binding.countdownView.removeOnAttachStateChangeListener(it)
            attachListener = null
        }
    }

    /**
     * Reads only the selected flag and changes only the statusView background.
     */
    override fun bind(item: InventoryData) {
        if (item.selected) {
            binding.statusView.setBackgroundResource(R.drawable.ic_inventory_checked)
        } else {
            binding.statusView.setBackgroundResource(R.drawable.ic_inventory_unchecked)
        }
    }

    // A tap on the row hands its item to the inventory screen.
    fun onInventoryClick(item: InventoryData) = callback.onItemSelected(item)
}
