/*
 * Handles beauty value changes on a panel. Each change applies the item to the panel right away
 * and clears the first-page selection for it. The item is then stored as the pending index-item
 * pair, unless it is already pending. Start and end events are ignored.
 */
package app.beauty2

import app.beauty.FilterItem
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

class BeautyChangeListenerImpl(val panel: BlsBeautyAdjustmentPanel): BeautyChangeListener {
    override fun onChangeStart(index: Int, progress: Int, item: FilterItem) {}

    override fun onChangeEnd(index: Int, progress: Int, item: FilterItem) {}

    override fun onValueChanged(index: Int, item: FilterItem) {
        panel.applyBeautyItem(item)
        panel.beautyAdapter.apply {
            clearSelectionOnFirstPage(item)
            /*
            If the pending item is already this item, there is nothing more to update
            */
            if(panel.pendingItem?.second == item) {
                // `apply` is inline, so this `return` leaves `onValueChanged` itself, which skips
                // the group clearing and the pending update below.
                return
            }
            // This step is reached only for an item that is not yet pending. The group selection
            // at this index is cleared before the new pair is stored, so a later equal item takes
            // the early return above.
            panel.subItemAdapter?.clearGroupSelection(index)
            panel.pendingItem = Pair(index, item)
        }
    }
}
