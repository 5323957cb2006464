/*
 * Binds a LiveRoomBinding2 row: bind shows selection as a checked or unchecked options-button
 * background, unbind detaches the countdown listener from the tag text, and taps go to the
 * callback.
 */
package inventory

import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.LiveRoomBinding2
import callback.BadgeSelectionListener
import cn.iwgang.countdownview.CountdownView
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.inventory.InventoryData

class ImageItemHolder(
    val binding: LiveRoomBinding2,
    val callback: BadgeSelectionListener
) : BaseInventoryHolder(binding.getRoot()) {

    companion object {
        const val viewType = 0
    }

    /**
     * The tag text is cast to CountdownView to remove the saved listener, and the field is then
     * cleared, so a second call finds null and does nothing.
     */
    override fun unbind() {
        attachListener?.let {
            (binding.tagText as CountdownView).removeOnAttachStateChangeListener(it)
            attachListener = null
        }
    }

    /**
     * Reads only the selected flag.
     */
    override fun bind(item: InventoryData) {
        if (item.selected) {
            (binding.optionsButton as AppCompatImageView).setBackgroundResource(R.drawable.ic_inventory_checked)
        } else {
            (binding.optionsButton as AppCompatImageView).setBackgroundResource(R.drawable.ic_inventory_unchecked)
        }
    }

    // A tap on the row hands its item to the inventory screen.
    fun onInventoryClick(item: InventoryData) = callback.onItemSelected(item)
}
