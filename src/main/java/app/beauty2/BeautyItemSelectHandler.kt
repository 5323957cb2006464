/*
 * Keeps the sub-title tabs in step with the sub-item pager by forwarding the `pageInfo` pair of
 * the selected position. Nothing happens if the sub-item adapter is null or the position has no
 * entry.
 */
package app.beauty2

import bottomsheet.OnPositionSelectedListener
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

class BeautyItemSelectHandler(val panel: BlsBeautyAdjustmentPanel) : OnPositionSelectedListener {
    override fun onPositionSelected(position: Int) {
        panel.subItemAdapter?.apply {
            pageInfo[position]?.let {
                panel.subTitleTabAdapter?.selectIndex(it.first, it.second)
            }
        }
    }
}
