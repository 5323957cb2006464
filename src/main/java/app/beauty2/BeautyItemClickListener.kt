/*
 * Handles choosing a beauty page. It moves the dot indicator to the page, highlights and scrolls
 * to the matching title tab, then selects the page's first enabled item. The chosen position is
 * recorded as `selectedIndex` on the panel last.
 */
package app.beauty2

import androidx.recyclerview.widget.RecyclerView
import app.gift2.DotIndicatorAdapter
import bottomsheet.OnPositionSelectedListener
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

public class BeautyItemClickListener(val panel: BlsBeautyAdjustmentPanel, val callback: DotIndicatorAdapter): OnPositionSelectedListener  {
    override fun onPositionSelected(position: Int) {
        panel.beautyAdapter.apply {
            // A position with no `pageInfo` entry leaves the dot indicator unchanged. Otherwise
            // its pair is passed to `selectIndex` as two arguments.
            pageInfo[position]?.let {
                this@BeautyItemClickListener.callback.selectIndex(it.first, it.second)
            }
            pageSource[position]?.let { (titleIndex,_) ->
                panel.beautyTitleTabAdapter.apply {
                    val previous = selectedPosition
                    // Both the old and the new tab rows are redrawn only when the tab actually
                    // changes. For example, pages 3 and 4 with the same title index 1 cause no
                    // rebind when moving between them.
                    if (titleIndex != previous) {
                        selectedPosition = titleIndex
                        notifyItemChanged(previous)
                        notifyItemChanged(selectedPosition)
                    }
                }
                (panel.binding.rcvBeautyTab as RecyclerView).smoothScrollToPosition(titleIndex)
            }
            // This runs for every position, even one with no `pageInfo` or `pageSource` entry.
            panel.selectFirstEnabledItem(position)
            panel.selectedIndex = position
        }
    }
}
