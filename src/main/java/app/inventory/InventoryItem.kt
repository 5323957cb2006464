/*
 * Describes the kinds of inventory list item as a sealed hierarchy: each subclass passes its own
 * row layout resource up as layoutRes and, apart from GuideItem, wraps non-null InventoryData. The
 * base-class inventoryData getter unwraps that data with a type check per subclass, so a new
 * subclass must also get a branch there or its data will come back as null.
 */
package app.inventory

import androidx.annotation.LayoutRes
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.inventory.InventoryData

sealed class InventoryItem(@LayoutRes val layoutRes: Int) {

    // Data of the item; guide items give null.
    val inventoryData: InventoryData?
        get() = when (this) {
            is FrameItem -> data
            is BaggageGiftItem -> data
            is EntryAnimationItem -> data
            is BadgeItem -> data
            is BackgroundColourItem -> data
            is FontColourItem -> data
            else -> null
        }

    /**
     * Its data is nullable and stays reachable only as GuideItem.data, since the inventoryData
     * getter has no branch for this class.
     */
    class GuideItem(val data: InventoryData?) : InventoryItem(R.layout.item_inventory_guide_child)

    class BackgroundColourItem(val data: InventoryData) : InventoryItem(R.layout.item_inventory_background_colour_child)

    class BadgeItem(val data: InventoryData) : InventoryItem(R.layout.item_inventory_badge_child)

    class BaggageGiftItem(val data: InventoryData) : InventoryItem(R.layout.item_inventory_baggage_gift_child)

    class EntryAnimationItem(val data: InventoryData) : InventoryItem(R.layout.item_inventory_entry_animation_child)

    class FontColourItem(val data: InventoryData) : InventoryItem(R.layout.item_inventory_font_colour_child)

    class FrameItem(val data: InventoryData) : InventoryItem(R.layout.item_inventory_frame_child)

}
