/*
 * Binds an achievement-board row whose index badge shows selection: bind picks the badge
 * background and text from the item's index, id and selected flag, unbind detaches the countdown
 * listener, and taps go to the callback.
 */
package inventory

import android.widget.TextView
import app.ui.binding.AchievementBoardBinding
import callback.BadgeSelectionListener
import cn.iwgang.countdownview.CountdownView
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.inventory.InventoryData

class IndexItemHolder(
    val binding: AchievementBoardBinding,
    val callback: BadgeSelectionListener
) : BaseInventoryHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    /**
     * Casts countdownView to CountdownView to remove the saved listener, then clears it.
     */
    override fun unbind() {
        attachListener?.let {
            (binding.countdownView as CountdownView).removeOnAttachStateChangeListener(it)
            attachListener = null
        }
    }

    override fun bind(item: InventoryData) {
        val indexText = binding.indexText as TextView

        // Index 0 never shows a number; id 0 gets a checked or unchecked mark, and any other id
        // gets an empty circle.
        if (item.index == 0) {
            if (item.id == 0) {
                if (item.selected) {
                    indexText.setBackgroundResource(R.drawable.ic_inventory_checked)
                } else {
                    indexText.setBackgroundResource(R.drawable.ic_inventory_unchecked)
                }
            } else {
                indexText.setBackgroundResource(R.drawable.ic_circle_empty_inventory)
            }

            indexText.text = ""
        } else {
            // A nonzero index shows only while the item is selected; for example, index 3 selected
            // gives a filled circle reading 3, and unselected clears it.
            if (item.selected) {
                indexText.setBackgroundResource(R.drawable.ic_circle_inventory)
                indexText.text = item.index.toString()
            } else {
                indexText.setBackgroundResource(R.drawable.ic_circle_empty_inventory)
                indexText.text = ""
            }
        }
    }

    // A tap on the row hands its item to the inventory screen.
    fun onInventoryClick(item: InventoryData) = callback.onItemSelected(item)
}
